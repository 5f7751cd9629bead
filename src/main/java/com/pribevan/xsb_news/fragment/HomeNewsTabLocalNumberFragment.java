/*
 * getInstance makes a new fragment titled with the tab's name and with no url, so PageFragment
 * shows the title layout rather than a WebView.
 */
package com.pribevan.xsb_news.fragment;

import com.pribevan.utils.FragmentUtils;
import com.pribevan.xsb_news.bean.NewsTab;

public class HomeNewsTabLocalNumberFragment extends FragmentUtils.PageFragment {

    public static HomeNewsTabLocalNumberFragment getInstance(NewsTab newsTab, boolean isMainTab, boolean hasTitle) {
        HomeNewsTabLocalNumberFragment fragment = new HomeNewsTabLocalNumberFragment();
        fragment.title = newsTab.name;
        return fragment;
    }
}
