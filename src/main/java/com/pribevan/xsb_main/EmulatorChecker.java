/*
 * Guesses whether the app runs on an emulator by matching the device's build properties
 * (fingerprint, model, manufacturer, hardware, brand, device and product) against fixed emulator
 * markers.
 */
package com.pribevan.xsb_main;

import android.os.Build;

/**
 * 模拟器检测：读取系统编译属性
 */
public class EmulatorChecker {

    public static boolean isEmulator() {
        // One match is enough to return true, except that brand and device count only when both
        // start with "generic". The checks are case-sensitive, so a model named "emulator" in
        // lowercase does not match.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("vbox")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }
}
