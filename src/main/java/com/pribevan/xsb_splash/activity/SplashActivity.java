/*
 * Launch screen: it jumps straight to the main activity path and closes itself.
 */
package com.pribevan.xsb_splash.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_main.R;

/**
 * 启动页：应用在它创建时请求首页配置，它随即进入首页
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpUtils.activityJump(this, R.string.main_activity_path);
        // Finishing removes the splash screen from the back stack, so pressing back from the main
        // activity does not return to it.
        finish();
    }
}
