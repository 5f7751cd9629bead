/*
 * Detects a repeated click by comparing with the last call's time, which every call updates.
 * Example: calls at 10,000, 10,300 and 10,900 give false, true, false.
 */
package com.pribevan.mvp.utils;

import android.os.SystemClock;

public class ClickTracker {
    private static final long INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when this click follows the previous one within half a second.
     */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean isDouble = now - lastClickTime < INTERVAL;
        lastClickTime = now;
        return isDouble;
    }
}
