/*
 * The full-width footer cell of the service grid. It ignores its bean, so the adapter may pass any
 * value, including null.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

import com.pribevan.xsb_service.bean.ServiceBean;

/**
 * 底部item，不绑定数据
 */
public class ServiceLastViewHolder extends ServiceViewHolder {

    public ServiceLastViewHolder(View itemView, int itemType) {
        super(itemView, itemType);
    }

    @Override
    public void bindServiceBean(ServiceBean serviceBean, int index) {
    }
}
