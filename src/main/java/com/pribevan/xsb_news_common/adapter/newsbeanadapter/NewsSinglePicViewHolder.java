/*
 * A single-picture row whose title and picture come from the base binding.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsSinglePicViewHolder extends NewsBeanViewHolder {

    public NewsSinglePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
