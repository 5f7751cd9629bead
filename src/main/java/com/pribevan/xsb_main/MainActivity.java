/*
 * The home screen. initView registers it on XSBApplication and adds the shared bottom tab bar.
 * switchTab checks one tab and shows the Fragment kept in that tab's tag. onDestroy unregisters it
 * only if it is still the registered one.
 */
package com.pribevan.xsb_main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb.loginregister.utils.PermissionHelper;
import com.pribevan.xsb_main.mainHelper.MainTabHelper;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;

/**
 * 首页：底部 tab 栏与各 tab 的页面
 */
public class MainActivity extends BaseActivity {
    /**
     * The Fragment now shown; null until the first switchTab.
     */
    Fragment currentFragment;

    @Override
    public int layoutId() {
        return R.layout.main_activity_main;
    }

    @Override
    public void initView(IBasePresenter iBasePresenter) {
        XSBApplication application = (XSBApplication) XSBApplication.getInstance();
        application.mainActivity = this;
        application.setTag(R.id.isAppRunning, true);
        if (application.tab_container != null) {
            initAllTab();
        }
        // Any value other than 1, including the default 0 for a missing key, shows the permission
        // dialog again.
        if (SPUtil.get().getInt(PermissionHelper.CONFIRMED_KEY, 0) != 1) {
            MainTabHelper.showPermissionDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XSBApplication application = (XSBApplication) XSBApplication.getInstance();
        // A newer MainActivity may already have registered itself, and its state is left alone.
        if (application.mainActivity == this) {
            application.mainActivity = null;
            application.setTag(R.id.isAppRunning, false);
        }
    }

    /**
     * 放入底部 tab 栏（可在后台线程调用），选中第一个
     */
    public void initAllTab() {
        runOnUiThread(() -> {
            MainTabViewGroup tabGroup = ((XSBApplication) XSBApplication.getInstance()).tab_container;
            ViewGroup tabLayout = findViewById(R.id.fl_main_tab);
            // If the bar is already in this activity, returning keeps the selection from being
            // reset to the first tab.
            if (tabGroup.getParent() == tabLayout) {
                return;
            }
            // A View can have only one parent, and addView would throw otherwise, so the bar is
            // first detached from an older layout.
            if (tabGroup.getParent() != null) {
                ((ViewGroup) tabGroup.getParent()).removeView(tabGroup);
            }
            tabLayout.addView(tabGroup);
            for (int i = 0; i < tabGroup.getChildCount(); i++) {
                tabGroup.getChildAt(i).setOnClickListener(v -> switchTab((MainTabView) v));
            }
            if (tabGroup.getChildCount() > 0) {
                switchTab((MainTabView) tabGroup.getChildAt(0));
            }
        });
    }

    void switchTab(MainTabView tab) {
        ViewGroup tabGroup = (ViewGroup) tab.getParent();
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            ((MainTabView) tabGroup.getChildAt(i)).setCheck(tabGroup.getChildAt(i) == tab);
        }
        Fragment fragment = (Fragment) tab.getTag();
        // Clicking the tab already shown stops here without a transaction.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Fragments stay added and are hidden rather than replaced, so each keeps its view; on the
        // first visit a fragment is added into fl_main_content.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main_content, fragment);
        }
        // Allowing state loss lets the switch commit even after the activity has saved its state.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }
}
