/*
 * Receives launch intents that carry a dinghai link or a push payload, routes them to an in-app
 * page and then closes itself. onCreate defers handling to a posted task, while onNewIntent
 * handles a redelivered intent at once; both end in handleIntent, which always calls finish. A
 * bare scheme either opens the main page or brings the existing task to the front, depending on a
 * running flag read from the core application's tags. Any other dinghai link has its prefix
 * rewritten to an in-app scheme. It is then opened directly if the app is alive, or as a back
 * stack headed by the main page if not.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.bean.PushBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理外部 scheme 拉起应用
 */
public class UriOpenActivity extends Activity {

    public static final String appScheme = "dinghai://";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Posting to the decor view moves handling to a later main-thread message, after onCreate
        // has returned, so other activities are not started from inside onCreate.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handleIntent(getIntent());
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        try {
            String pushId = intent.getStringExtra("pushId");

            // A push payload, when present, goes to AppHelper.handlePush before the data URI is
            // examined, so one intent can trigger both the push handling and a link jump.
            PushBean pushBean = (PushBean) intent.getSerializableExtra("pushBeanKey");
            if (pushBean != null) {
                AppHelper.handlePush(this, pushBean);
            }

            String dataString = intent.getDataString();
            XSBCoreApplication instance = XSBCoreApplication.getInstance();
            String headUri = intent.getStringExtra("headerUriOpenScheme");
            // Stays false when the application instance is missing or the tag is not a Boolean, so
            // an unknown state is treated as a cold start.
            boolean isAppRunning = false;//应用是否存活
            if (instance != null && instance.getTag(R.id.isAppRunning, false) instanceof Boolean) {
                isAppRunning = (boolean) instance.getTag(R.id.isAppRunning, false);
            }
            LogUtils.d("--------UriOpenActivity----->" + headUri + "--->" + dataString + "-->" + isAppRunning + "--->" + appScheme);
            // Data that is empty or lacks the dinghai prefix does nothing here and only reaches
            // finish.
            if (!TextUtils.isEmpty(dataString) && dataString.startsWith("dinghai")) {
                if (dataString.equals(appScheme)) {
                    if (!isAppRunning) { //应用未存活，则任意进入一个页面(这里只进首页)
                        JumpUtils.activityJump(this, R.string.main_activity_path);
                    } else {
                        // The task of whatever activity AppManager reports as current is brought
                        // forward; if there is no such activity or no ActivityManager, the app is
                        // not woken.
                        Activity activity = AppManager.getAppManager().currentActivity();
                        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        if (activity != null && activityManager != null) {
                            activityManager.moveTaskToFront(activity.getTaskId(), 1);//唤醒应用
                        }
                    }
                } else {
                    String scheme = getString(R.string.UriOpenActivity_Scheme);
                    if (!TextUtils.isEmpty(headUri) && isHandledInApp(dataString.replaceFirst("dinghai", headUri))) {
                        scheme = headUri;
                    }
                    String uri = dataString.replaceFirst("dinghai", scheme);
                    if (isAppRunning) {
                        JumpUtils.activityJump(this, uri);
                    } else {
                        // Cold start builds a stack with the main page at the bottom and the link
                        // page on top, so Back from the link lands on the main page; if neither
                        // resolves, nothing is started.
                        Intent[] resolveViewIntents = resolveViewIntents(getString(R.string.main_activity_path), uri);
                        if (resolveViewIntents != null) {
                            startActivities(resolveViewIntents);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try so the activity closes on every path, including when handling
        // throws.
        finish();
    }

    /**
     * 解析拉起協議
     *
     * @param uri 依次打开的页面，以 / 开头的路径会补全 scheme 和 host，最后一个在最上层
     */
    private Intent[] resolveViewIntents(String... uri) {
        // Each entry is expanded and resolved in order; entries that match no activity are dropped
        // silently. Null is returned for null or empty input, or when nothing resolves.
        if (uri != null) {
            if (uri.length == 0) {
                return null;
            }
            List<Intent> list = new ArrayList<>();
            for (String s : uri) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(expandPath(s)));
                Intent intentActivity = resolveActivityIntent(this, intent);
                if (intentActivity != null) {
                    list.add(intentActivity);
                }
            }
            return list.isEmpty() ? null : list.toArray(new Intent[0]);
        }
        return null;
    }

    /*拉到指定页面*/
    private Intent resolveActivityIntent(Context context, Intent intent) {
        // Returns the same intent made explicit: an activity from this package is preferred,
        // otherwise the first match is used. No match raises ActivityNotFoundException, which is
        // caught here and turned into null.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_ALL);

        try {
            if (resolveInfos == null || resolveInfos.size() == 0) {
                throw new ActivityNotFoundException("Not match any Activity:" + intent.toString());
            }
            ActivityInfo activityInfo = resolveInfos.get(0).activityInfo;

            for (int i = 0; i < resolveInfos.size(); i++) {
                if (resolveInfos.get(i).activityInfo.packageName.equals(context.getPackageName())) {
                    activityInfo = resolveInfos.get(i).activityInfo;
                    break;
                }
            }
            intent.setClassName(activityInfo.packageName, activityInfo.name);
            return intent;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True only when an activity in this package matches the VIEW intent, which is how a header
     * scheme is accepted or rejected.
     */
    private boolean isHandledInApp(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(getPackageName());
        List<ResolveInfo> infos = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        return infos != null && !infos.isEmpty();
    }

    /**
     * A leading "/" path such as "/news" becomes default_scheme + "://" + default_host + "/news";
     * any other string, including null or empty, is returned unchanged.
     */
    private String expandPath(String s) {
        return (!TextUtils.isEmpty(s) && s.startsWith("/")) ? getString(R.string.default_scheme) + "://" + getString(R.string.default_host) + s : s;
    }

}
