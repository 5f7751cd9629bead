/*
 * Base activity that sets its content view before calling initView. It first tries a generated
 * class named after the concrete activity, and uses layoutId() only when that class cannot be
 * built.
 */
package com.pribevan.mvp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * Sets up the screen through its generated {@code <Activity>_LayoutAnn}, or else {@link #layoutId()},
 * then calls {@link #initView}.
 */
public abstract class BaseActivity extends FragmentActivity {
    View titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Example: com.a.MainActivity looks for com.a.MainActivity_LayoutAnn with a
            // constructor that takes MainActivity, and builds it with this activity.
            Class.forName(getClass().getName() + "_LayoutAnn").getConstructor(getClass()).newInstance(this);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, a missing class included, falls back to layoutId(), which is
            // 0 unless overridden.
            setContentView(layoutId());
        }
        // Runs after the content is set, so views can be found; the presenter passed is always
        // null here.
        initView(null);
    }

    public abstract void initView(IBasePresenter iBasePresenter);

    public int layoutId() {
        return 0;
    }

    /**
     * The view that closes the screen on a swipe, or null when the screen has none.
     */
    public View createSwipeBackView(int layoutId) {
        return null;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }
}
