/*
 * A single comment row showing nick name and content. Its reply button fires the same
 * say-something listener type as the comment header, and that listener is looked up at click time.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * One comment; its 回复 button asks to say something, as the header's does.
 */
public class NewsCommentViewHolder extends NewsBeanViewHolder {
    NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener;

    public NewsCommentViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        // Registered once here; the click goes nowhere until setListener supplies a listener.
        getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSaySomethingClick(view);
                }
            }
        });
    }

    public NewsCommentViewHolder setListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void bindData(int position, Object data) {
        // The cast requires this row's data to be a NewsCommentBean, unlike the other rows, which
        // expect a NewsBean.
        NewsCommentBean comment = (NewsCommentBean) data;
        setText(R.id.tv_nick_name, comment.nick_name);
        setText(R.id.tv_comment_content, comment.content);
    }
}
