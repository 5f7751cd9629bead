/*
 * Shows news headlines in two rows. Each row stacks a pair of MarqueeTextViews, one visible at
 * alpha 1 and the other hidden at alpha 0. The first row always shows item 0, and the second
 * cycles through items 1 to size-1. When both visible views report the end of their scroll,
 * onScrolling flips which view of each pair is shown and queues run. run writes the titles into
 * the newly chosen views and cross-fades the pairs. setList must be called before any click or
 * scroll callback, since both read data.
 */
package com.pribevan.xsb_news_common.widget.marqee;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * description:新闻列表头条
 */
public class MarqueeLayout extends LinearLayout implements View.OnClickListener, OnMarqueeTextViewScrollListener, Runnable {
    /**
     * The two row containers, hidden or shown by setList depending on how many items there are.
     */
    View ll_first, ll_second;
    /**
     * The first row's pair. Both views show item 0, taking turns across fades.
     */
    MarqueeTextView mtv_first_first, mtv_first_second;
    /**
     * The second row's pair. Its titles come from currentSecondTVIndex.
     */
    MarqueeTextView mtv_second_first, mtv_second_second;

    ValueAnimator animator;
    /**
     * True when the second row's *_first view is the visible one. The same rule holds for
     * firstShowFirst in the first row.
     */
    boolean secondShowFirst = true;
    boolean firstShowFirst = true;
    OnItemClickListener onItemClickListener;
    List<NewsBean> data;
    /**
     * Not used in the rotation; it is handed unchanged to every onItemClick call.
     */
    int position;
    /**
     * Index into data for the second row. It starts at 1 because item 0 belongs to the first row.
     */
    int currentSecondTVIndex = 1;

    public MarqueeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.news_list_widget_marqee_layout, this, true);
        ll_first = findViewById(R.id.ll_first);
        mtv_first_first = findViewById(R.id.mtv_first_first);
        mtv_first_first.setOnClickListener(this);
        mtv_first_second = findViewById(R.id.mtv_first_second);
        mtv_first_second.setOnClickListener(this);
        ll_second = findViewById(R.id.ll_second);
        mtv_second_first = findViewById(R.id.mtv_second_first);
        mtv_second_first.setOnClickListener(this);
        mtv_second_second = findViewById(R.id.mtv_second_second);
        mtv_second_second.setOnClickListener(this);
    }


    /**
     * Returns this so setup calls can be chained.
     */
    public MarqueeLayout setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Restarts the rotation, dropping a pending switch and showing the first view of each pair
     * again. Null or empty data hides both rows and clears their scroll listeners; a single item
     * hides the second row and nothing rotates.
     */
    public void setList(List<NewsBean> data) {
        this.data = data;
        removeCallbacks(this);
        if (animator != null) {
            animator.cancel();
        }
        currentSecondTVIndex = 1;
        firstShowFirst = secondShowFirst = true;
        mtv_first_first.setAlpha(1);
        mtv_first_second.setAlpha(0);
        mtv_second_first.setAlpha(1);
        mtv_second_second.setAlpha(0);
        if (data == null || data.size() == 0) {
            ll_first.setVisibility(View.GONE);
            mtv_first_first.setOnMarqueeTextViewScrollListener(null);
            mtv_first_second.setOnMarqueeTextViewScrollListener(null);
            ll_second.setVisibility(View.GONE);
            mtv_second_first.setOnMarqueeTextViewScrollListener(null);
            mtv_second_second.setOnMarqueeTextViewScrollListener(null);
            return;
        } else {
            mtv_first_first.setOnMarqueeTextViewScrollListener(this);
            mtv_first_second.setOnMarqueeTextViewScrollListener(this);
            ll_first.setVisibility(View.VISIBLE);
            // Only the visible view gets text here. The hidden view is filled by run just before
            // it fades in.
            mtv_first_first.setText(data.get(0).title);
        }
        if (data.size() == 1) {
            ll_second.setVisibility(View.GONE);
            mtv_second_first.setOnMarqueeTextViewScrollListener(null);
            mtv_second_second.setOnMarqueeTextViewScrollListener(null);
            return;
        }
        ll_second.setVisibility(View.VISIBLE);
        mtv_second_first.setOnMarqueeTextViewScrollListener(this);
        // The index was reset to 1 above and the size is at least 2 here, so this always reads
        // item 1.
        mtv_second_first.setText(data.get(currentSecondTVIndex < data.size() ? currentSecondTVIndex : 1).title);
        // This view gets a listener but no text yet; run writes its first title.
        mtv_second_second.setOnMarqueeTextViewScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click that ClickTracker reports as a double click, or any click with no listener set,
        // is ignored.
        if (ClickTracker.isDoubleClick() || onItemClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.mtv_first_first || id == R.id.mtv_first_second) {
            // Either view of the first row reports item 0.
            onItemClickListener.onItemClick(v, data.get(0), position);
        } else if (id == R.id.mtv_second_first || id == R.id.mtv_second_second) {
            // Either view of the second row reports the item it currently shows. An index past the
            // end of the list falls back to item 1.
            onItemClickListener.onItemClick(v, data.get(currentSecondTVIndex < data.size() ? currentSecondTVIndex : 1), position);
        }
    }


    /**
     * Only state 2 (end of scroll) matters, and only with two items or more to rotate. Removing
     * the pending run before posting keeps one switch queued, 1800 ms after both visible views
     * have ended.
     */
    @Override
    public void onScrolling(MarqueeTextView marqueeTextView, int state) {
        // 2: 滚动结束
        if (state == 2 && data.size() > 1) {
            //两行都滚动到末尾后才开始切换
            if (getShowSecondTextView().isEnd() && getShowFirstTextView().isEnd()) {
                //两行都切换显示的TextView
                secondShowFirst = !secondShowFirst;
                // The flags are flipped before the delay, so run and the getShow... methods
                // already point at the views about to fade in.
                firstShowFirst = !firstShowFirst;
                removeCallbacks(this);
                postDelayed(this, 1800);
            }
        }
    }

    @Override
    public void run() {
        // The index wraps back to 1. With 4 items it goes 1, 2, 3, 1, 2 and so on.
        currentSecondTVIndex++;
        if (currentSecondTVIndex >= data.size()) {
            //重置index,从1开始，因为第0个数据在第一项已经展示
            currentSecondTVIndex = 1;
        }
        (firstShowFirst ? mtv_first_first : mtv_first_second).setText(data.get(0).title);
        (secondShowFirst ? mtv_second_first : mtv_second_second).setText(data.get(currentSecondTVIndex).title);
        // Cancelling the previous fade keeps two animators from writing alpha to the same views at
        // once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // When secondShowFirst is true, *_first fades from 0 to 1 while *_second fades
                // out. Otherwise the roles are reversed.
                if (secondShowFirst) {
                    mtv_second_first.setAlpha(value);
                    mtv_second_second.setAlpha(1 - value);
                } else {
                    mtv_second_first.setAlpha(1 - value);
                    mtv_second_second.setAlpha(value);
                }
                if (firstShowFirst) {
                    mtv_first_first.setAlpha(value);
                    mtv_first_second.setAlpha(1 - value);
                } else {
                    mtv_first_first.setAlpha(1 - value);
                    mtv_first_second.setAlpha(value);
                }
            }
        });
        // Each cross-fade takes 500 ms, well within the 1800 ms delay before a switch.
        animator.setDuration(500);
        animator.start();
    }


    @Override
    protected void onDetachedFromWindow() {
        // Stops the fade and a pending switch from updating views after they leave the window.
        // Re-attached, the rows scroll again and the switch is queued anew.
        removeCallbacks(this);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns the view the flag marks as shown. Right after a flip, this is the view that is still
     * hidden and waiting to fade in.
     */
    public MarqueeTextView getShowSecondTextView() {
        return secondShowFirst ? mtv_second_first : mtv_second_second;
    }

    public MarqueeTextView getShowFirstTextView() {
        return firstShowFirst ? mtv_first_first : mtv_first_second;
    }
}
