/*
 * A 地方号 row whose height follows the forceNoShowDiFangHao flag that the adapter sets before
 * binding.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * A 地方号 row: folded away when the list is told not to show 地方号.
 */
public class NewsLocalNumberMoreViewHolder extends NewsBeanViewHolder {

    public NewsLocalNumberMoreViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    public void bindData(int position, Object data) {
        super.bindData(position, data);
        // The height is reapplied on every bind, so a recycled row unfolds again when the flag is
        // false. With the flag true the height is 0: the row stays in the list but takes no space.
        itemView.getLayoutParams().height = forceNoShowDiFangHao ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
