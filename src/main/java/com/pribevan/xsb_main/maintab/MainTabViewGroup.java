/*
 * A LinearLayout for the bottom tabs; MainActivity expects each child to be a MainTabView that
 * holds its Fragment as its tag.
 */
package com.pribevan.xsb_main.maintab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 首页底部的 tab 栏，一行 MainTabView
 */
public class MainTabViewGroup extends LinearLayout {

    public MainTabViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
