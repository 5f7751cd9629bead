/*
 * A single large-picture row, bound by NewsBeanViewHolder's title and first picture slot.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsSingleBigPicViewHolder extends NewsBeanViewHolder {

    public NewsSingleBigPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
