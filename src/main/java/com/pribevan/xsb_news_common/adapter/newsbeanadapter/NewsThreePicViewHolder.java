/*
 * A three-picture row; the base loop fills the three slots present.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsThreePicViewHolder extends NewsBeanViewHolder {

    public NewsThreePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
