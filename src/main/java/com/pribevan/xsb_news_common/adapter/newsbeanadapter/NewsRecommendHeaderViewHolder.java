/*
 * A recommend header row that takes only the base binding; its view type is its layout id.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsRecommendHeaderViewHolder extends NewsBeanViewHolder {

    public NewsRecommendHeaderViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
