package com.pribevan.xsb_main;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.pribevan.standin.StandInServer;
import com.pribevan.standin.StandInServer.Reply;

import java.io.ByteArrayOutputStream;

/**
 * The main app's endpoints on the stand-in server: home config (the packaged tab config, its icons
 * served here), function switchers, push binding, the update APK; and pointing the app at the server.
 */
public final class MainRoutes {
    public static final String SWITCHERS = "{\"code\":0,\"data\":{\"app_feature\":{\"whiteblack\":true,\"dfh_rank_switch\":true},"
            + "\"dynamic_new_message_flag\":1,\"video_length_limit\":300,\"dfh_rank_url\":\"/rank\"}}";
    public static final byte[] APK = new byte[20000];

    public static StandInServer start(XSBApplication app) throws Exception {
        StandInServer server = new StandInServer();
        String homeConfig = BuildConfig.TAB_CONFIG_JSON.replaceAll("https://img\\.media\\.example/[^\"]+\\.png", server.url() + "icon.png");
        server.route("/api/app_feature/home_config", call -> Reply.ok(homeConfig))
                .route("/api/app_feature/function_switchers", call -> Reply.ok(SWITCHERS))
                .route("/api/push/bind_client_id", call -> Reply.ok("{\"code\":0,\"data\":null}"))
                .route("/icon.png", call -> new Reply(200, icon()))
                .route("/update.apk", call -> new Reply(200, APK));
        app.net_url_scheme = "http";
        app.net_url_host = server.url().substring("http://".length(), server.url().length() - 1);
        return server;
    }

    static byte[] icon() {
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
