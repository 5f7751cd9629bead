/*
 * Debug logging under one tag, silent until setLogEnabled(true) because the static flag starts
 * false.
 */
package com.pribevan.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "xsb";
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void d(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }
}
