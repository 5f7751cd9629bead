/*
 * An activity single-picture row, bound entirely by NewsBeanViewHolder: the title plus its
 * layout's picture slots.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsActivitySinglePicViewHolder extends NewsBeanViewHolder {

    public NewsActivitySinglePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
