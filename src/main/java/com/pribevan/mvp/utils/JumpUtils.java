/*
 * Starts activities from a uri string or a string resource. A uri that starts with "/" gets the
 * app's default scheme and host in front. The intent is first limited to this package, and opened
 * up to any app only when nothing in this package handles it. A uri that no activity can handle is
 * logged and not thrown.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pribevan.main.R;
import com.pribevan.utils.LogUtils;

/**
 * Opens the app's pages by uri, through their VIEW intent filters; a link that no page of the app
 * takes (a web link) goes to the device, i.e. its browser.
 */
public class JumpUtils {

    public static void activityJump(Context context, int pathRes) {
        activityJump(context, context.getString(pathRes));
    }

    /**
     * A path starting with "/" gets the app's default scheme and host.
     */
    public static void activityJump(Context context, String uri) {
        if (uri.startsWith("/")) {
            // Example: "/news" becomes "<default_scheme>://<default_host>/news".
            uri = context.getString(R.string.default_scheme) + "://" + context.getString(R.string.default_host) + uri;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            // Nothing in this app takes the uri, so any installed app may handle it.
            intent.setPackage(null);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.d("no page for " + uri);
        }
    }
}
