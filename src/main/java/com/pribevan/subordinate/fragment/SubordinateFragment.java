/*
 * A PageFragment that also keeps a TextView passed to setMainTabText; this class only stores it.
 */
package com.pribevan.subordinate.fragment;

import android.widget.TextView;

import com.pribevan.utils.FragmentUtils;

public class SubordinateFragment extends FragmentUtils.PageFragment {
    TextView mainTabText;

    public void setMainTabText(TextView mainTabText) {
        this.mainTabText = mainTabText;
    }
}
