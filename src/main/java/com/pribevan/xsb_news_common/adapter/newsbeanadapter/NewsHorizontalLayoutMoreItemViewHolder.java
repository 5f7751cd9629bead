/*
 * A horizontal "more" row, bound as a child list: the inner RecyclerView shows article_list
 * titles.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsHorizontalLayoutMoreItemViewHolder extends NewsChildListViewHolder {

    public NewsHorizontalLayoutMoreItemViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
