/*
 * A 垂直翻页 row that sends its bean's article_list, the row position and the row click listener into
 * a MarqueeLayout.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.widget.marqee.MarqueeLayout;

/**
 * 垂直翻页: the bean's child list in a MarqueeLayout.
 */
public class NewsLooperVerticalMarqueeViewHolder extends NewsBeanViewHolder {
    MarqueeLayout ml_marquee;

    public NewsLooperVerticalMarqueeViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        ml_marquee = (MarqueeLayout) getView(R.id.ml_marquee);
    }

    @Override
    public void bindData(int position, Object data) {
        super.bindData(position, data);
        ml_marquee.setPosition(position);
        // The row listener goes in directly, without the onChildClick fallback to the adapter.
        // When no listener is set, the marquee receives null.
        ml_marquee.setOnItemClickListener(onItemClickListener);
        ml_marquee.setList(((NewsBean) data).article_list);
    }
}
