/*
 * Scrolls one line of text sideways when it is wider than its view. onMeasure widens the view to
 * the text's width. The first onDraw after each setText measures the text and starts scrolling
 * after a 1 s pause. run then moves scrollX by 1 pixel every 5 ms until the rest of the text fits,
 * and reports state 2 to the listener; startScroll reports state 0. Text narrower than the view
 * ends on the first step, because textWidth - screenWidth is negative.
 */
package com.pribevan.xsb_news_common.widget.marqee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.pribevan.view.RoundTextView;

/**
 * description:跑马灯View
 */
public class MarqueeTextView extends RoundTextView implements Runnable {
    private int textWidth;
    private boolean isMeasure = false, isEnd = true;
    int stopMarginRight;
    int screenWidth;
    private int currentScrollX;
    int start;
    OnMarqueeTextViewScrollListener onMarqueeTextViewScrollListener;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stopMarginRight = screenWidth / 10;
        currentScrollX = 0;
        start = 0;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureTextWidth();
        // This is the width offered by the parent, not the screen's width.
        screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mode;
        int width;
        // With text 500 px wide and 300 px offered, the view measures 500 px unspecified; text 200
        // px wide measures exactly 300 px.
        if (textWidth < screenWidth) {
            width = screenWidth;
            mode = MeasureSpec.EXACTLY;
        } else {
            width = textWidth;
            mode = MeasureSpec.UNSPECIFIED;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, mode), heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setText clears isMeasure, so each new text is measured once and its scroll restarts on
        // the first draw.
        if (!isMeasure) {
            measureTextWidth();
            isMeasure = true;
            startScroll();
        }
    }

    private void measureTextWidth() {
        Paint paint = getPaint();
        textWidth = (int) paint.measureText(getText().toString());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        isMeasure = false;
        // Dropping a pending step stops the old text from scrolling on until the next draw
        // restarts it.
        removeCallbacks(this);
        super.setText(text, type);
    }

    @Override
    public void run() {
        scrollTo(currentScrollX, 0);
        currentScrollX += 1;
        // With textWidth 500 and screenWidth 300, the scroll stops once scrollX reaches 200, after
        // about 200 steps of 5 ms.
        if (getScrollX() >= (textWidth - screenWidth)) {
            isEnd = true;
            stopScroll();
            return;
        }
        isEnd = false;
        postDelayed(this, 5);

    }

    public void startScroll() {
        removeCallbacks(this);
        scrollTo(start, 0);
        currentScrollX = start;
        isEnd = false;
        // The first step runs only after a 1000 ms pause at the start position.
        postDelayed(this, 1000);
        if (onMarqueeTextViewScrollListener != null) {
            // 0: 开始滚动
            onMarqueeTextViewScrollListener.onScrolling(this, 0);
        }
    }

    public void stopScroll() {
        removeCallbacks(this);
        if (onMarqueeTextViewScrollListener != null) {
            // 2: 滚动结束
            onMarqueeTextViewScrollListener.onScrolling(this, 2);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaching restarts the scroll from start.
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the scroll and reports state 2 to the listener.
        stopScroll();
    }

    public void setOnMarqueeTextViewScrollListener(OnMarqueeTextViewScrollListener onMarqueeTextViewScrollListener) {
        // The pending step is removed, so scrolling halts until the next startScroll, from either
        // a draw after setText or an attach.
        removeCallbacks(this);
        this.onMarqueeTextViewScrollListener = onMarqueeTextViewScrollListener;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void removeCallBack() {
        removeCallbacks(this);
    }
}
