package com.pribevan.listener;

import com.pribevan.c.b;

/**
 * The click listener of the news list's horizontal rows.
 */
public interface OnItemClickListener<T> extends b<T> {
}
