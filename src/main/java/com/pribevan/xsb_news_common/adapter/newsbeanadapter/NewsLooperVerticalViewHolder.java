/*
 * A vertical looper row bound by the inherited child-list RecyclerView from article_list.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsLooperVerticalViewHolder extends NewsChildListViewHolder {

    public NewsLooperVerticalViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
