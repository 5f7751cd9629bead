/*
 * Callback the list adapter uses to report a click on a row.
 */
package com.pribevan.listener;

import android.view.View;

/**
 * A list row's click: the row's view, its item and its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T item, int position);
}
