/*
 * View and image helpers. setVisibility ignores a null view. saveImage checks the storage
 * permission, downloads the image on an OkHttp background thread, writes it to the app's pictures
 * folder, and hands the path to a SaveImageCallback on the main thread.
 */
package com.pribevan.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.pribevan.xsb_news.SaveImageCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UiUtils {
    /**
     * The request code of the storage permission asked before saving; the asking screen retries on it.
     */
    public static final int REQUEST_STORAGE = 0x2bc;

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Saves the image at url into the app's pictures folder, then tells saved the file's path on the
     * main thread. Without the storage permission it asks for it (on an Activity) and saves nothing.
     */
    public static void saveImage(final Context context, String url, final SaveImageCallback saved) {
        // A missing permission ends the call here, and the save must be started again once it is
        // granted. A context that is not an Activity cannot ask for it, so nothing happens at all.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
            }
            return;
        }
        // enqueue returns at once; the callbacks below run on an OkHttp background thread.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("save image failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body on every path, including the early return for
                // an error status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status goes to onFailure, which only logs, so saved is not
                        // called.
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // The file is named by the current time in milliseconds, so two saves in the
                    // same millisecond write to the same file.
                    final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(body.bytes());
                    }
                    // Posted to the main looper so saved always runs on the main thread, after the
                    // file is closed.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            saved.hasSaved(file.getPath());
                        }
                    });
                }
            }
        });
    }
}
