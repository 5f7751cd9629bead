/*
 * Service cell used in four-per-row grids; binding is inherited from ServiceItemViewHolder.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

/**
 * 每行四个的服务ViewHolder
 */
public class ServiceItemFourViewHolder extends ServiceItemViewHolder {

    public ServiceItemFourViewHolder(View itemView, int itemType) {
        super(itemView, itemType);
    }
}
