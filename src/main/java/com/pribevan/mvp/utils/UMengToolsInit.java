/*
 * Starts Umeng analytics with logging tied to the debug flag, and lets the SDK collect pages on
 * its own.
 */
package com.pribevan.mvp.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计初始化（appkey 与渠道取自清单的 UMENG_APPKEY、UMENG_CHANNEL）
 */
public class UMengToolsInit {

    public static void initUMengTools(Context context, boolean isDebug) {
        UMConfigure.setLogEnabled(isDebug);
        // Null is passed for the push secret argument.
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
