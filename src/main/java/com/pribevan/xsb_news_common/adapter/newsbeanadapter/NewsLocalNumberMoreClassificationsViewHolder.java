/*
 * A 地方号 classification row that inherits the folding height rule of NewsLocalNumberMoreViewHolder
 * unchanged.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsLocalNumberMoreClassificationsViewHolder extends NewsLocalNumberMoreViewHolder {

    public NewsLocalNumberMoreClassificationsViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
