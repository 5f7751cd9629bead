/*
 * A horizontal recommend row that reuses the child-list binding of article_list with no additions.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsHorizontalLayoutRecommendViewHolder extends NewsChildListViewHolder {

    public NewsHorizontalLayoutRecommendViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
