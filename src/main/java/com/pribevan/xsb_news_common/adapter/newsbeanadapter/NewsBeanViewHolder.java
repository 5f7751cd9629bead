/*
 * Base binder for news list rows. bindData writes the title and up to four pictures, and
 * subclasses extend it with child lists, marquees or folding. The list adapter hands each holder
 * itself, a click listener and the 地方号 flag before the row binds. Clicks from inner child lists
 * all pass through onChildClick, which picks the row listener first and the adapter second.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.zjrb.a.a.a.b;

/**
 * A news list row: shows the bean's title and, in the slots its layout has, its pictures.
 * A row click goes to the adapter (BaseRecyclerAdapter wires the item view).
 */
public class NewsBeanViewHolder extends BaseRecycleViewHolder {
    /**
     * Picture slot ids in fill order: list_pics[i] goes to the i-th slot, so at most four pictures
     * are bound.
     */
    private static final int[] PICS = {R.id.iv_pic_1, R.id.iv_pic_2, R.id.iv_pic_3, R.id.iv_pic_4};
    /**
     * Set by the list adapter; onChildClick falls back to it when no row listener is set.
     */
    NewsBeanListAdapter adapter;
    /**
     * Read during bindData by NewsLocalNumberMoreViewHolder, so it must be set before the row
     * binds to take effect.
     */
    boolean forceNoShowDiFangHao;
    /**
     * Also passed straight to the marquee row's MarqueeLayout, where it can be null.
     */
    OnItemClickListener onItemClickListener;

    public NewsBeanViewHolder(View itemView, int viewType) {
        super(itemView);
    }

    public void bindData(int position, Object data) {
        NewsBean bean = (NewsBean) data;
        setText(R.id.tv_title, bean.title);
        // The loop stops at whichever comes first: four slots, a null list, or the end of the
        // list. For example, six pictures fill slots 1–4, two pictures fill only slots 1–2, and a
        // null list binds none.
        for (int i = 0; i < PICS.length && bean.list_pics != null && i < bean.list_pics.size(); i++) {
            ImageView pic = (ImageView) getView(PICS[i]);
            // A null slot view is skipped, so layouts with fewer slots than pictures still bind
            // without failing.
            if (pic != null) {
                b.a(pic).c(bean.list_pics.get(i)).a(pic);
            }
        }
    }

    public void setAdapter(NewsBeanListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setForceNoShowDiFangHao(boolean forceNoShowDiFangHao) {
        this.forceNoShowDiFangHao = forceNoShowDiFangHao;
    }

    /**
     * 是否设置左右间距
     */
    public void setItemMargin(boolean itemMargin) {
        // The margin is the dimen or 0 and goes to the left and right sides alike. The item view's
        // layout params must be MarginLayoutParams or the cast throws.
        int margin = itemMargin ? itemView.getResources().getDimensionPixelSize(R.dimen.news_list_item_margin) : 0;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
    }

    /**
     * The listener of the items a row holds; without one they go to the list's own listener.
     */
    public NewsBeanViewHolder setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Clicks on a row's inner item: to this row's listener, else as a click on the list.
     */
    void onChildClick(View view, Object item, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, item, position);
        } else if (adapter != null) {
            adapter.onItemClick(view);
        }
    }
}
