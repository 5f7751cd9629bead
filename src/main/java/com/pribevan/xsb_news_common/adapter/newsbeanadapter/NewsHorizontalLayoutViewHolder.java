/*
 * A plain horizontal row: article_list goes through the inherited child-list RecyclerView binding.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsHorizontalLayoutViewHolder extends NewsChildListViewHolder {

    public NewsHorizontalLayoutViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
