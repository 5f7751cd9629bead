/*
 * A title-only row; with no picture slots in its layout, every slot is skipped.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

public class NewsNoPicViewHolder extends NewsBeanViewHolder {

    public NewsNoPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
