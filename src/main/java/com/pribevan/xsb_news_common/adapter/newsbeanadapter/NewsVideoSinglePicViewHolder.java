/*
 * A video single-picture row, bound like any NewsBeanViewHolder from title and list_pics.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsVideoSinglePicViewHolder extends NewsBeanViewHolder {

    public NewsVideoSinglePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
