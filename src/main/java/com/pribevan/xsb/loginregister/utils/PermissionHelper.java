/*
 * Saves the confirmation flag when asked, then requests whichever of the two permissions are not
 * yet granted, and calls back at once.
 */
package com.pribevan.xsb.loginregister.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.pribevan.mvp.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请应用所需的权限
 */
public class PermissionHelper {
    /** 权限说明已确认（SP，1 为已确认） */
    public static final String CONFIRMED_KEY = "permission_explain_confirmed";
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 申请尚未授予的权限，然后回调（授予与否都继续）
     *
     * @param confirmed 用户已确认权限说明，之后启动不再弹出
     */
    public static void requestPermissions(Activity activity, boolean confirmed, View.OnClickListener callback) {
        if (confirmed) {
            // MainActivity and StartupInitializer check for this value 1 on later starts; when
            // confirmed is false nothing is written.
            SPUtil.get().put(CONFIRMED_KEY, 1);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // For example, if phone state is granted and storage is not, only storage is requested;
        // with both granted, no request is made.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
        }
        // The callback runs right away with a null view, before the user answers the request.
        callback.onClick(null);
    }
}
