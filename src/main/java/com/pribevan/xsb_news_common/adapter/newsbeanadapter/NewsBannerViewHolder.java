/*
 * A banner row that takes the child-list binding unchanged, with article_list filling its inner
 * RecyclerView.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsBannerViewHolder extends NewsChildListViewHolder {

    public NewsBannerViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
