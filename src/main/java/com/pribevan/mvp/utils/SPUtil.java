/*
 * A thin wrapper over the app's shared preferences file "xsb_sp". Missing strings read as "", and
 * put stores Integer values as int and every other value as text.
 */
package com.pribevan.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * The app's shared preferences.
 */
public class SPUtil {
    private final SharedPreferences preferences;

    private SPUtil(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SPUtil get() {
        // Makes a new wrapper on every call; XSBCoreApplication must already have an instance.
        return new SPUtil(XSBCoreApplication.getInstance().getSharedPreferences("xsb_sp", Context.MODE_PRIVATE));
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Only an Integer is stored as an int. A Long 5 is stored as "5" and must be read with
        // getString.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // A null value is stored as the text "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
