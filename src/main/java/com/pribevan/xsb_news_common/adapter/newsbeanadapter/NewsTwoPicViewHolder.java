/*
 * A two-picture row bound through the inherited title and picture loop.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsTwoPicViewHolder extends NewsBeanViewHolder {

    public NewsTwoPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
