/*
 * Shows a list of ServiceBean entries in a RecyclerView as section headers and service items, plus
 * one footer row after the data. View types are the layout resource ids themselves, so
 * onCreateViewHolder inflates viewType directly and then picks the matching holder. The footer
 * sits at position getData().size(); getItemCount counts it and binding skips it.
 */
package com.pribevan.xsb_service.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.adapter.viewholder.ServiceItemFourViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceItemViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceLastViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceTitleViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceViewHolder;
import com.pribevan.xsb_service.bean.ServiceBean;

/**
 * 服务视图适配器
 */
public class ServiceAdapter extends BaseRecyclerAdapter<ServiceBean, ServiceViewHolder> {
    /*** 头部items*/
    public static final int TYPE_TITLE = R.layout.item_service_title;

    /*** items*/
    public static final int TYPE_ITEM = R.layout.item_service;

    /*** 每行四个的items*/
    public static final int TYPE_ITEM_FOUR = R.layout.item_service_four;
    public static final int TYPE_ITEM_LAST = R.layout.item_service_last_item;

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                viewType, parent, false);
        if (viewType == TYPE_ITEM_LAST)
            return new ServiceLastViewHolder(itemView, viewType);
        else if (viewType == TYPE_TITLE) {
            return new ServiceTitleViewHolder(itemView, viewType);
        } else if (viewType == TYPE_ITEM) {
            return new ServiceItemViewHolder(itemView, viewType);
        } else {
            // Reached for TYPE_ITEM_FOUR, the only other type getItemViewType returns.
            return new ServiceItemFourViewHolder(itemView, viewType);
        }
    }

    /**
     * 有数据时多出一项作为底部item
     */
    @Override
    public int getItemCount() {
        // For example, 5 beans give 6 rows, while an empty list gives 0, so no footer is shown
        // without data.
        int count = super.getItemCount();
        return count != 0 ? count + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getData().size()) return TYPE_ITEM_LAST;
        if (getData().get(position).isHeader) return TYPE_TITLE;
        else {
            // Non-header rows use the three-per-row layout only when the service_item_count string
            // resource is exactly "3". Any other value selects the four-per-row layout.
            if (TextUtils.equals(XSBCoreApplication.getInstance().getResources().getString(R.string.service_item_count), "3")) {
                return TYPE_ITEM;
            } else {
                return TYPE_ITEM_FOUR;
            }
        }
    }

    /**
     * 底部item不绑定数据
     */
    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        if (position < getData().size()) super.onBindViewHolder(holder, position);
    }

    @Override
    protected void setViewData(ServiceViewHolder holder, ServiceBean item, int position) {
        // The bean stored in the tag is what the click listener passes to onItemClick.
        holder.itemView.setTag(R.id.item_data, item);
        holder.bindServiceBean(item, position);
        // Only service items are clickable, so headers get no listener. The position passed on is
        // the one captured at bind time.
        if (getItemViewType(position) == TYPE_ITEM || getItemViewType(position) == TYPE_ITEM_FOUR)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.itemView, holder.itemView.getTag(R.id.item_data), position);
                    }
                }
            });
    }


}
