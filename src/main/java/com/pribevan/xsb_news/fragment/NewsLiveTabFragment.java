/*
 * getInstance makes a new fragment titled with the tab's name, stores the given id and sets no
 * url, so PageFragment shows the title layout.
 */
package com.pribevan.xsb_news.fragment;

import com.pribevan.utils.FragmentUtils;
import com.pribevan.xsb_news.bean.NewsTab;

public class NewsLiveTabFragment extends FragmentUtils.PageFragment {
    String id;

    public static NewsLiveTabFragment getInstance(NewsTab newsTab, String id, boolean isMainTab, boolean hasTitle) {
        NewsLiveTabFragment fragment = new NewsLiveTabFragment();
        fragment.title = newsTab.name;
        fragment.id = id;
        return fragment;
    }
}
