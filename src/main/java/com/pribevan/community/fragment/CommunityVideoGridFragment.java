/*
 * A page fragment for one community video tab. It is created through getInstance, which uses the
 * tab's name as the title and keeps the forum id.
 */
package com.pribevan.community.fragment;

import com.pribevan.utils.FragmentUtils;
import com.pribevan.xsb_news.bean.NewsTab;

public class CommunityVideoGridFragment extends FragmentUtils.PageFragment {
    String forum_id;

    public static CommunityVideoGridFragment getInstance(NewsTab newsTab, String forum_id, boolean isMainTab, boolean hasTitle) {
        CommunityVideoGridFragment fragment = new CommunityVideoGridFragment();
        // newsTab must not be null.
        fragment.title = newsTab.name;
        fragment.forum_id = forum_id;
        return fragment;
    }
}
