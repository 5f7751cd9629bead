/*
 * Turns grey mode on or off for activity windows. A paint with a zero-saturation color filter is
 * set on the window's decor view as a hardware layer. Changing the mode updates AppManager's
 * current activity at once. Every other activity picks up the mode when it is next resumed,
 * through the lifecycle callback. Call init before get, because get returns null until then.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

/**
 * 黑白模式：给各页面的 DecorView 加一层去饱和度的画笔
 */
public class ColorSaturation implements Application.ActivityLifecycleCallbacks {
    private static ColorSaturation instance;
    private final Paint greyPaint = new Paint();
    private boolean blackWhite;

    private ColorSaturation() {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns every color into its grey value.
        matrix.setSaturation(0);
        greyPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void init(Context context) {
        // Each call makes a new instance and registers it as a lifecycle callback.
        instance = new ColorSaturation();
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
    }

    public static ColorSaturation get() {
        return instance;
    }

    /**
     * 当前页面立即生效，其他页面在回到前台时生效
     */
    public void setBlackWhiteMode(boolean blackWhite) {
        this.blackWhite = blackWhite;
        // When AppManager has no current activity, only the flag changes now.
        apply(AppManager.getAppManager().currentActivity());
    }

    private void apply(Activity activity) {
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            if (blackWhite) {
                // The whole window is drawn through greyPaint's color filter.
                decorView.setLayerType(View.LAYER_TYPE_HARDWARE, greyPaint);
            } else {
                // Removing the layer brings back normal color.
                decorView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Reapplies the current mode whenever any activity resumes, so activities that were in the
        // background follow a change made while they were away.
        apply(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
