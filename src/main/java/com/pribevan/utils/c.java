package com.pribevan.utils;

import android.content.Context;

public class c {

    /**
     * 屏幕宽度(px)
     */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
