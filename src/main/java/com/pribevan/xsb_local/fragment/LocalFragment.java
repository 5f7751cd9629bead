/*
 * A plain PageFragment; this class sets neither title nor url.
 */
package com.pribevan.xsb_local.fragment;

import com.pribevan.utils.FragmentUtils;

public class LocalFragment extends FragmentUtils.PageFragment {
}
