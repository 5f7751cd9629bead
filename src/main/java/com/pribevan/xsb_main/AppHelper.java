/*
 * Static helpers for the application: a main-process check, the start-up SDK setup steps, and the
 * base url, interception and push-handling hooks.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.core.network.BaseTask;
import com.getui.gs.config.AppConfig;
import com.getui.gs.sdk.GsManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.network.AppUrlTransform;
import com.pribevan.xsb_main.bean.PushBean;
import com.pribevan.xsb_statistics.StatisticsConfigProvider;
import com.umeng.commonsdk.UMConfigure;

import cn.torvavel.news.analytics.AnalyticsConfig;

/**
 * XSBApplication 的初始化与网络设置
 */
public class AppHelper {

    public static boolean isMainProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The manager or its process list may be null; in that case, or if this pid is not listed,
        // the result is false.
        if (activityManager != null && activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    // Only the process named exactly like the package counts as the main one; a
                    // process with a suffixed name does not.
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }

    /**
     * 主进程的初始化：友盟预初始化（隐私协议之前不采集）
     */
    public static void initMainProcess(XSBApplication application) {
        UMConfigure.preInit(application, null, application.getChannel());
    }

    /**
     * 安装渠道，随 GS 统计上报
     */
    public static void initChannel(Context context, String channel) {
        AppConfig.installChannel = channel;
    }

    /**
     * 统计 SDK（TRS、数问、GS）与推送：绑定推送设备id
     */
    public static void initSdks(Context context, StatisticsConfigProvider config, String channel) {
        AnalyticsConfig.init(context, config.getWMAppKey(), config.getWMAppUrl(), config.getSHWAnalyticsKey());
        // The static AppConfig fields are set before GsManager.init runs.
        AppConfig.appKey = BuildConfig.APP_KEY;
        AppConfig.apiDomain = context.getString(R.string.gs_api_domain);
        GsManager.getInstance().init(context);
        // This goes through XSBCoreApplication.getInstance, so setInstance must have run before
        // initSdks.
        XSBCoreApplication.getInstance().bindPushCliendId();
    }

    public static StatisticsConfigProvider getInitConfig(Context context) {
        // The application object itself must implement StatisticsConfigProvider, or this cast
        // throws ClassCastException.
        return (StatisticsConfigProvider) context.getApplicationContext();
    }

    /**
     * 应用层不拦截结果，都交给请求方
     */
    public static <V> boolean isInterceptResponse(BaseTask baseTask, V v, int resultCode, boolean isSuccess, Object... carry) {
        return false;
    }

    /**
     * 接口地址：url_http 格式，填入 scheme 与 host
     */
    public static String getBaseUrl(Context context) {
        // The context must be the XSBApplication itself; an Activity passed here fails the cast.
        XSBApplication application = (XSBApplication) context;
        // String.format fills format with the scheme first and the host second.
        return String.format(application.format, application.net_url_scheme, application.net_url_host);
    }

    /**
     * 应用内的链接不做转换
     */
    public static AppUrlTransform getAppUrlTransform() {
        return null;
    }

    /**
     * 推送点击：打开推送的页面
     */
    public static void handlePush(Activity activity, PushBean pushBean) {
        // A null or empty url leaves the activity as it is.
        if (!TextUtils.isEmpty(pushBean.url)) {
            JumpUtils.activityJump(activity, pushBean.url);
        }
    }
}
