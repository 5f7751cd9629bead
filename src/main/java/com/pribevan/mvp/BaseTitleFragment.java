/*
 * A fragment that sets its root view's bottom padding to the value it was given.
 */
package com.pribevan.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A tab's fragment; keeps its content clear of the bottom tabs by the padding it is given.
 */
public class BaseTitleFragment extends Fragment {
    int paddingBottom;

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Left, top and right padding stay as they are. Set the bottom value before the view is
        // created; later calls to setPaddingBottom do not change the padding.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
    }
}
