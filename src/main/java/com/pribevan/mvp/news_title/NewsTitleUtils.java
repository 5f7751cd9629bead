/*
 * A single registry that links each tab fragment to its tab configuration.
 */
package com.pribevan.mvp.news_title;

import android.support.v4.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 每个 tab 页面与它的配置
 */
public class NewsTitleUtils {
    private static final NewsTitleUtils instance = new NewsTitleUtils();
    /**
     * Keyed by fragment and kept in insertion order. Putting the same fragment again replaces its
     * bean but keeps its place in the order.
     */
    private final Map<Fragment, MainTabBean> tabBeans = new LinkedHashMap<>();

    public static NewsTitleUtils getInstance() {
        return instance;
    }

    public void put(MainTabBean mainTabBean, Fragment fragment) {
        tabBeans.put(fragment, mainTabBean);
    }
}
