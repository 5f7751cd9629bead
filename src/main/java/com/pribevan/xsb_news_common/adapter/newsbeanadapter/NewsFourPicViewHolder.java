/*
 * A four-picture row; NewsBeanViewHolder's four slots cover it without extra code.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsFourPicViewHolder extends NewsBeanViewHolder {

    public NewsFourPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
