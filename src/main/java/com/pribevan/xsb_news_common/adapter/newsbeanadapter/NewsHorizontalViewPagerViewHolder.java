/*
 * A horizontal pager row, bound like any child-list row from the bean's article_list.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsHorizontalViewPagerViewHolder extends NewsChildListViewHolder {

    public NewsHorizontalViewPagerViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
