/*
 * A page fragment for community videos whose forum id is set after the fragment is created.
 */
package com.pribevan.community.fragment;

import com.pribevan.utils.FragmentUtils;

public class CommunityVideoViewPagerFragment extends FragmentUtils.PageFragment {
    String forum_id;

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }
}
