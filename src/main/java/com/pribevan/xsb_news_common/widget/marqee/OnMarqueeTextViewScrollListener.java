/*
 * A callback that reports a MarqueeTextView's scroll state changes to the listener.
 */
package com.pribevan.xsb_news_common.widget.marqee;

public interface OnMarqueeTextViewScrollListener {
    /**
     * @param state 0: 开始滚动, 2: 滚动结束
     */
    void onScrolling(MarqueeTextView marqueeTextView, int state);
}
