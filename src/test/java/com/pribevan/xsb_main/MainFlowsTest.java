/*
 * Follows app flows that cross activities and the network: deep links and push payloads through
 * UriOpenActivity, push client binding, the update download and install prompt, the account id,
 * error-code interception, and activity counting that pauses the player. open builds a VIEW
 * intent, lets UriOpenActivity run and finish, and returns the intents it started in start order.
 * targets reduces those intents to class names or data strings for comparison. Network tests start
 * MainRoutes and poll with waitFor, and stop shuts the server down afterwards.
 */
package com.pribevan.xsb_main;

import static com.pribevan.xsb_main.MainStartTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.standin.StandInServer;
import com.pribevan.xsb.settings.presenter.AboutUsPresenter;
import com.pribevan.xsb.settings.response.AboutUsCheckVersionResponse;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.bean.PushBean;
import com.pribevan.xsb_news.activity.NewsDetailVideoActivity;
import com.pribevan.xsb_news_common.NewsCommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import cn.torvavel.news.analytics.AnalyticsConfig;

@RunWith(RobolectricTestRunner.class)
public class MainFlowsTest {
    XSBApplication app = (XSBApplication) RuntimeEnvironment.getApplication();
    StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** Opens UriOpenActivity with the data (and extras); returns the intents it started. */
    Intent[] open(String data, String header, PushBean push) {
        // A null data string leaves the intent without data; the header and push extras are put
        // even when null.
        Intent intent = new Intent(Intent.ACTION_VIEW, data == null ? null : Uri.parse(data)).putExtra("headerUriOpenScheme", header).putExtra("pushBeanKey", push);
        UriOpenActivity activity = Robolectric.buildActivity(UriOpenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        java.util.List<Intent> started = new java.util.ArrayList<>();
        // getNextStartedActivity hands out the newest intent first, so inserting each at index 0
        // restores start order.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) started.add(0, i);
        return started.toArray(new Intent[0]);
    }

    static String[] targets(Intent[] intents) {
        String[] out = new String[intents.length];
        // Explicit intents give their short class name and implicit ones their data string.
        for (int i = 0; i < intents.length; i++) out[i] = intents[i].getComponent() != null ? intents[i].getComponent().getShortClassName() : intents[i].getDataString();
        return out;
    }

    @Test
    public void deepLinkAppNotRunning() {
        // With the app not running, a bare scheme opens the main route, a service path starts
        // MainActivity then ServiceActivity, and an https link or missing data starts nothing.
        assertArrayEquals(new String[]{"xsb://dinghai.app/main"}, targets(open("dinghai://", null, null)));
        assertArrayEquals(new String[]{".MainActivity", "com.pribevan.xsb_service.activities.ServiceActivity"},
                targets(open("dinghai://dinghai.app/webFunction/service", null, null)));
        assertEquals(0, open("https://dinghai.app/main", null, null).length);
        assertEquals(0, open(null, null, null).length);
        // A push whose url is a path is opened as an app link limited to this package.
        PushBean push = new PushBean();
        push.url = "/webFunction/service";
        Intent[] pushed = open(null, null, push);
        assertArrayEquals(new String[]{"xsb://dinghai.app/webFunction/service"}, targets(pushed));
        assertEquals(app.getPackageName(), pushed[0].getPackage());
    }

    @Test
    public void deepLinkAppRunning() {
        // Tagging the app as running changes how the links below are routed.
        app.setTag(R.id.isAppRunning, true);
        Activity page = Robolectric.buildActivity(NewsDetailVideoActivity.class).setup().get();
        // A bare scheme then starts nothing and leaves the current page on top.
        assertEquals(0, open("dinghai://", null, null).length);
        assertSame(page, AppManager.getAppManager().currentActivity());
        // The h5 header is ignored while no activity handles that scheme, so the default scheme is
        // used.
        assertArrayEquals(new String[]{"xsb://dinghai.app/webFunction/service"}, targets(open("dinghai://dinghai.app/webFunction/service", "h5", null)));
        // Once an activity filters for the h5 scheme, the same link is rewritten to it.
        ComponentName h5 = new ComponentName(app, NewsDetailVideoActivity.class);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("h5");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(h5, filter);
        assertArrayEquals(new String[]{"h5://dinghai.app/webFunction/service"}, targets(open("dinghai://dinghai.app/webFunction/service", "h5", null)));
    }

    @Test
    public void bindPushClientIdPostsTheDeviceId() throws Exception {
        server = MainRoutes.start(app);
        app.bindPushCliendId();
        waitFor(() -> !server.calls.isEmpty());
        // The post body's client_id is the push SDK's id for this app.
        assertEquals("/api/push/bind_client_id", server.calls.get(0).path);
        assertEquals(PushManager.getInstance().getClientid(app), JSON.parseObject(server.calls.get(0).text()).getString("client_id"));
    }

    @Test
    public void appUpdateDownloadsThenOffersInstall() throws Exception {
        server = MainRoutes.start(app);
        Activity activity = Robolectric.buildActivity(NewsDetailVideoActivity.class).setup().get();
        AboutUsCheckVersionResponse.VersionBean bean = new AboutUsCheckVersionResponse.VersionBean();
        bean.version = "2.0";
        bean.pkg_url = server.url() + "update.apk";
        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // While no progress bar is tagged, the update action makes no request.
        app.setTag(R.id.setting_versionBean_id, bean);
        app.doSomething(AboutUsPresenter.SETTING_UPDATE_TYPE);
        assertTrue(server.calls.isEmpty());
        app.setTag(R.id.setting_pb_update_id, bar);
        // A missing file is tried first; that download still reaches the server, which is what the
        // wait checks.
        bean.pkg_url = server.url() + "missing.apk";
        app.doSomething(AboutUsPresenter.SETTING_UPDATE_TYPE);
        waitFor(() -> !server.calls.isEmpty());
        // The good URL is saved as xsb_ plus the version plus .apk in the external files
        // directory, fills the bar to 100 and starts one install intent of the package-archive
        // type; no second intent follows, so the failed download started none.
        bean.pkg_url = server.url() + "update.apk";
        app.doSomething(AboutUsPresenter.SETTING_UPDATE_TYPE);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(100, bar.getProgress());
        File apk = new File(activity.getExternalFilesDir(null), "xsb_2.0.apk");
        assertArrayEquals(MainRoutes.APK, Files.readAllBytes(apk.toPath()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void accountIdFollowsTheAccount() {
        // getAccountId stays null until an account is set, and AnalyticsConfig.init then takes the
        // id from the app.
        assertNull(app.getAccountId());
        Account account = new Account();
        account.id = "u1";
        app.setAccount(account);
        assertEquals("u1", app.getAccountId());
        AnalyticsConfig.init(app, null, null, null);
        assertEquals("u1", AnalyticsConfig.getuiConfig.getAccountId());
    }

    @Test
    public void interception() throws Exception {
        // Codes 50201, 50101 and 50500 are intercepted, while 50000 and -1 are not.
        assertTrue(app.errorCodeIntercept("", 50201) && app.errorCodeIntercept("", 50101) && app.errorCodeIntercept("", 50500));
        assertFalse(app.errorCodeIntercept("", 50000) || app.errorCodeIntercept("", -1));
        server = MainRoutes.start(app);
        // The app itself is the result target for request code 5, and its handler stores
        // video_length_limit.
        CreateTaskFactory.createTask(app, CreateTaskFactory.createService(MainApiService.class).getFunctionSwitchers(), 5);
        waitFor(() -> SPUtil.get().getInt("video_length_limit", 0) == 300);
        assertEquals(300, SPUtil.get().getInt("video_length_limit", 0));
    }

    @Test
    public void lifecycleCountsAndPausesThePlayer() {
        // Both started activities are counted, giving 2.
        ActivityController<NewsDetailVideoActivity> video = Robolectric.buildActivity(NewsDetailVideoActivity.class).setup();
        ActivityController<UriOpenActivity> other = Robolectric.buildActivity(UriOpenActivity.class).create().start().resume();
        assertEquals(2, app.activityCounter);
        NewsCommonUtils.getPlayer().start();
        // Pausing the video page leaves the player running; stopping the other activity drops the
        // count to 1, and the player has stopped by then.
        video.pause();
        assertTrue(NewsCommonUtils.getPlayer().isPlaying());
        other.pause().stop();
        assertFalse(NewsCommonUtils.getPlayer().isPlaying());
        assertEquals(1, app.activityCounter);
    }
}
