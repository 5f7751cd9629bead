/*
 * A recommended 地方号 row. It keeps the inherited folding, and its 关注 button reaches the attention
 * listener set on the holder.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.xsb_news_common.R;

/**
 * 荐地方号: its 关注 button goes to the list's attention listener.
 */
public class NewsRecommendLocalNumberViewHolder extends NewsLocalNumberMoreViewHolder {
    NewsBeanListAdapter.OnAttentionClickListener onAttentionClickListener;

    public NewsRecommendLocalNumberViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        // Wired once in the constructor. The listener field is read per click, so setting it later
        // still works, and until then clicks are ignored.
        getView(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAttentionClickListener != null) {
                    onAttentionClickListener.onClick(view);
                }
            }
        });
    }

    public NewsRecommendLocalNumberViewHolder setOnAttentionClickListener(NewsBeanListAdapter.OnAttentionClickListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
        return this;
    }
}
