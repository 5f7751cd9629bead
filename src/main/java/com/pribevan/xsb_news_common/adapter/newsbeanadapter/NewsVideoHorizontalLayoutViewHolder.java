/*
 * A video horizontal row showing article_list through the inherited child-list RecyclerView.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsVideoHorizontalLayoutViewHolder extends NewsChildListViewHolder {

    public NewsVideoHorizontalLayoutViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
