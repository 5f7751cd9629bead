/*
 * A plain PageFragment; this class sets neither title nor url.
 */
package com.pribevan.xsb_news.fragment;

import com.pribevan.utils.FragmentUtils;

public class NewsFragment extends FragmentUtils.PageFragment {
}
