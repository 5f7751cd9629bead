/*
 * A plain PageFragment; this class sets neither title nor url.
 */
package com.pribevan.xsb_mine.fragment;

import com.pribevan.utils.FragmentUtils;

public class MineFragment extends FragmentUtils.PageFragment {
}
