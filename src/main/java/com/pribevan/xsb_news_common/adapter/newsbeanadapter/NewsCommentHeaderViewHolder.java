/*
 * Header of the comment section. The count text is set once when the holder is built and changed
 * only through setComment_count_general, because bindData leaves it untouched. The "say something"
 * click reads the listener field at click time, so setListener may be called after construction.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.xsb_news_common.R;

/**
 * The comment section's head: the comment count (a negative count: no comments yet) and a
 * "say something" button.
 */
public class NewsCommentHeaderViewHolder extends NewsBeanViewHolder {
    OnSaySomethingClickListener listener;

    public NewsCommentHeaderViewHolder(View itemView, int viewType, long commentCount) {
        super(itemView, viewType);
        setComment_count_general(commentCount);
        getView(R.id.tv_say_something).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSaySomethingClick(view);
                }
            }
        });
    }

    public NewsCommentHeaderViewHolder setListener(OnSaySomethingClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A negative count shows the empty-comments string. Zero or more fills the count format: -1
     * shows the empty text, while 0 shows the count text with 0.
     */
    public void setComment_count_general(long commentCount) {
        setText(R.id.tv_comment_count, commentCount < 0 ? itemView.getResources().getString(R.string.news_comment_empty)
                : itemView.getResources().getString(R.string.news_comment_count, commentCount));
    }

    /**
     * Empty on purpose, so rebinding never overwrites the count given to the constructor.
     */
    @Override
    public void bindData(int position, Object data) {
    }

    public interface OnSaySomethingClickListener {
        void onSaySomethingClick(View view);
    }
}
