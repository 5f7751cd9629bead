/*
 * Downloads an update package with OkHttp in the background and writes it to the app's external
 * files folder, posting progress to a ProgressBar. It then starts the system installer through a
 * FileProvider uri.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;

import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_main.bean.CheckVersionResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainActivityPresenter {

    /**
     * 下载新版本安装包（进度显示在 progressBar 上），下载完成后打开安装
     */
    public static void downLoadAPK(Activity activity, CheckVersionResponse.VersionBean versionBean, ProgressBar progressBar) {
        // One file per version: version 5.2 gives xsb_5.2.apk, and downloading the same version
        // again overwrites it.
        File apk = new File(activity.getExternalFilesDir(null), "xsb_" + versionBean.version + ".apk");
        progressBar.setMax(100);
        new OkHttpClient().newCall(new Request.Builder().url(versionBean.pkg_url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("------downLoadAPK fail----->" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {//错误应答按下载失败处理：不保存文件，不提示安装
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // contentLength is -1 when the server sends no length.
                long total = response.body().contentLength();
                long done = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // done is a long, so done * 100 does not overflow; 4096 of 8192 bytes
                        // gives 50, and an unknown length stays at 0.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // One UI post per chunk of up to 8192 bytes, since the progress bar may
                        // only be touched on the main thread.
                        activity.runOnUiThread(() -> progressBar.setProgress(progress));
                    }
                }
                // This runs only after both streams are closed, so the installer gets the whole
                // file.
                activity.runOnUiThread(() -> {
                    progressBar.setProgress(100);
                    // The authority must match a FileProvider declared in the manifest, or
                    // getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(uri, "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(install);
                });
            }
        });
    }
}
