/*
 * A service cell that shows the bean's name and loads its icon with Glide into the icon view. The
 * request is tied to itemView, so it follows that view's lifecycle.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;

/**
 * 服务ViewHolder：图标和名称
 */
public class ServiceItemViewHolder extends ServiceViewHolder {

    public ServiceItemViewHolder(View itemView, int itemType) {
        super(itemView, itemType);
    }

    @Override
    public void bindServiceBean(ServiceBean serviceBean, int index) {
        setText(R.id.tv_service_name, serviceBean.name);
        Glide.with(itemView).load(serviceBean.icon).into((ImageView) getView(R.id.iv_service_icon));
    }
}
