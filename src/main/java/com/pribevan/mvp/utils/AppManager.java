/*
 * Tracks open activities in creation order, using the application's lifecycle callbacks. Created
 * activities are added unless their manifest entry is flagged noHistory, and destroyed activities
 * are removed. currentActivity reads the newest entry, and appExit finishes all of them and kills
 * the process. The list is not synchronized, so it relies on the callbacks all arriving on the
 * main thread.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open pages, told of them through the lifecycle callbacks. Activities that the
 * manifest marks noHistory (the splash, the link activity) only pass through and are no pages.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    /**
     * The most recently created page still open, or null.
     */
    public Activity currentActivity() {
        // The newest entry is the last one created and not yet destroyed, which may differ from
        // the one in front.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every open activity and ends the process.
     */
    public void appExit(Context context) {
        // Loops over a copy, so removals from the lifecycle callbacks cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        // Ends this app's own process right away, so finishing activities may not run to the end.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {
            // The noHistory flag is read from the manifest entry of this activity's component.
            if ((activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).flags & ActivityInfo.FLAG_NO_HISTORY) != 0) {
                return;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing an activity that was never added, such as a noHistory one, changes nothing.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
