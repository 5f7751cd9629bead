/*
 * Common base for service grid cells. The adapter calls bindServiceBean with the bean and its
 * index, and each subclass decides what to show. itemType is accepted but not kept.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_service.bean.ServiceBean;

/**
 * 服务列表的ViewHolder
 */
public abstract class ServiceViewHolder extends BaseRecycleViewHolder {

    public ServiceViewHolder(View itemView, int itemType) {
        super(itemView);
    }

    public abstract void bindServiceBean(ServiceBean serviceBean, int index);
}
