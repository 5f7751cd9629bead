/*
 * Builds simple tab pages. createFragment turns a NewsTab into a PageFragment with the tab's name
 * as title, and for nav_type link with its nav_parameter as url. The page's view is a WebView when
 * url is set, and otherwise the main_tab_page layout showing the title.
 */
package com.pribevan.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.xsb_main.R;
import com.pribevan.xsb_news.bean.NewsTab;

public class FragmentUtils {

    /**
     * 频道页；nav_type 为 link 时是网页
     *
     * @param from 1：首页底部 tab
     */
    public static BaseTitleFragment createFragment(NewsTab newsTab, int from) {
        PageFragment fragment = new PageFragment();
        fragment.title = newsTab.name;
        // Calling equals on the constant is null-safe, so a tab with no nav_type gets no url.
        if ("link".equals(newsTab.nav_type)) {
            fragment.url = newsTab.nav_parameter;
        }
        return fragment;
    }

    /**
     * tab 页面：标题，或网页
     */
    public static class PageFragment extends BaseTitleFragment {
        protected String title;
        protected String url;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A new WebView is made each time the view is created, so the page reloads whenever
            // the view is rebuilt; the title is not shown in that case.
            if (url != null) {
                WebView webView = new WebView(inflater.getContext());
                webView.loadUrl(url);
                return webView;
            }
            View view = inflater.inflate(R.layout.main_tab_page, container, false);
            ((TextView) view.findViewById(R.id.tv_tab_page)).setText(title);
            return view;
        }
    }
}
