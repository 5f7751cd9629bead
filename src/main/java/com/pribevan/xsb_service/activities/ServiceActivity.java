/*
 * Hosts a ServiceFragment in the serviceFragment container when the view is initialised, and gives
 * that fragment a Bundle whose "style" entry is "activity".
 */
package com.pribevan.xsb_service.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pribevan.main.R;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_service.fragment.ServiceFragment;

public class ServiceActivity extends BaseActivity {
    @BindView(R.id.serviceFragment)
    FrameLayout serviceFragment;

    @Override
    public void initView(IBasePresenter iBasePresenter) {
        ServiceFragment fragment = new ServiceFragment();
        FragmentManager fragmentManager= getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(com.pribevan.xsb_service.R.id.serviceFragment, fragment);
        // Unlike commit(), this does not throw if the activity state has already been saved.
        transaction.commitAllowingStateLoss();
        // The arguments go to the same fragment instance that was handed to the transaction.
        Bundle bundle=new Bundle();
        bundle.putString("style","activity");
        fragment.setArguments(bundle);
    }
}
