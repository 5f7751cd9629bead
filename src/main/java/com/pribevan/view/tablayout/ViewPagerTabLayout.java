/*
 * A scrollable row of tabs. setAdapter links the adapter and this layout in both directions, and
 * populate rebuilds the row from the adapter, giving each tab a click listener that reports its
 * index. The adapter's notifyDataSetChanged calls populate on the layout it was last set on.
 */
package com.pribevan.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal strip of the tabs its {@link TabAdapter} makes; a tab click reaches the
 * {@link OnTabClickListener} with the tab's position.
 */
public class ViewPagerTabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;
    private TabAdapter adapter;
    private OnTabClickListener onTabClickListener;

    public ViewPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        // The strip wraps its content, so it can grow wider than this view and be scrolled.
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(TabAdapter adapter) {
        this.adapter = adapter;
        // adapter must not be null; this back link is what lets notifyDataSetChanged reach this
        // layout.
        adapter.tabLayout = this;
        populate();
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    private void populate() {
        // All tabs are cleared first, so a rebuild never duplicates them.
        tabStrip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.initItemView(tabStrip, i);
            tab.setOnClickListener(v -> {
                // The listener is read at click time, so it can be set before or after the
                // adapter.
                if (onTabClickListener != null) onTabClickListener.onTabClick(position);
            });
            tabStrip.addView(tab);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public abstract static class TabAdapter {
        private ViewPagerTabLayout tabLayout;

        public abstract View initItemView(ViewGroup container, int position);

        public abstract int getCount();

        public abstract CharSequence getPageTitle(int position);

        /** Rebuilds the tabs of the layout this adapter is set on. */
        public void notifyDataSetChanged() {
            if (tabLayout != null) tabLayout.populate();
        }
    }
}
