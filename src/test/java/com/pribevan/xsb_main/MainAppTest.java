/*
 * Covers the main application under Robolectric: its startup state, the first-launch permission
 * dialog and SDK setup, server-driven function switches, tab view layout and colour parsing, home
 * tab config caching and the exit on an emulator. Tests that need the network start MainRoutes on
 * the app, open MainActivity with MainStartTest.launch and poll with waitFor until a background
 * effect shows. app is the Robolectric application, so its fields and tags carry over between the
 * steps of one test.
 */
package com.pribevan.xsb_main;

import static com.pribevan.xsb_main.MainStartTest.launch;
import static com.pribevan.xsb_main.MainStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.getui.gs.config.AppConfig;
import com.igexin.sdk.PushManager;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.standin.StandInServer;
import com.pribevan.utils.DensityUtils;
import com.pribevan.xsb.loginregister.utils.PermissionHelper;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.mainHelper.MainTabHelper;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_news.activity.NewsDetailVideoActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.torvavel.news.analytics.AnalyticsConfig;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {
    /**
     * The cast holds because Robolectric creates the application class named in the manifest.
     */
    XSBApplication app = (XSBApplication) RuntimeEnvironment.getApplication();
    StandInServer server;

    @After
    public void stop() {
        // Only the tests that talk to the network start a server, so it may be null here.
        if (server != null) server.stop();
    }

    @Test
    public void applicationStarts() {
        assertSame(app, XSBApplication.getInstance());
        assertEquals("https://api.dinghai.example/", app.getBaseUrl());
        assertEquals(1, app.type);
        // Under the default Robolectric build the app is not taken for an emulator, and startup
        // shows no toast.
        assertFalse(EmulatorChecker.isEmulator());
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void permissionDialogOnceThenSdkInit() throws Exception {
        server = MainRoutes.start(app);
        MainActivity activity = launch(app);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back does not dismiss the dialog and touching outside cannot cancel it, so the user has
        // to choose.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing() && !shadowOf(dialog).isCancelableOnTouchOutside());
        // Confirming closes the dialog and requests two permissions in one call.
        dialog.findViewById(R.id.tv_right).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // After confirmation the analytics and push SDKs are set up with the app's channel and
        // package name.
        assertEquals(app.getChannel(), AppConfig.installChannel);
        assertTrue(UMConfigure.getInitStatus());
        assertTrue(AnalyticsConfig.trsConfig.isEnabled() && AnalyticsConfig.getuiConfig.isEnabled());
        assertEquals(app.getPackageName(), AppConfig.packageName);
        // Push client binding runs in the background; the body posted to bind_client_id carries
        // the id PushManager reports for the app.
        waitFor(() -> server.calls.stream().anyMatch(c -> c.path.endsWith("bind_client_id")));
        String clientId = PushManager.getInstance().getClientid(app);
        assertEquals(clientId, JSON.parseObject(server.calls.stream().filter(c -> c.path.endsWith("bind_client_id")).findFirst().get().text()).getString("client_id"));
        // a later start: no dialog, straight to the SDK init
        assertEquals(1, SPUtil.get().getInt(PermissionHelper.CONFIRMED_KEY, 0));
        // The confirmation was stored as 1 under CONFIRMED_KEY, so this second MainActivity opens
        // no dialog and the latest dialog is still the first.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void functionSwitchersApply() throws Exception {
        server = MainRoutes.start(app);
        MainActivity activity = launch(app);
        // The function switcher answer counts as applied once video_length_limit is stored as 300.
        waitFor(() -> SPUtil.get().getInt("video_length_limit", 0) == 300);
        // The same answer turns on hardware layers for the window, shows the point on the mine tab
        // and tags the app with a rank button flag and its path.
        assertEquals(View.LAYER_TYPE_HARDWARE, activity.getWindow().getDecorView().getLayerType());
        View point = app.tab_container.findViewById(R.id.main_tab_mine).findViewById(R.id.main_tab_point);
        assertEquals(View.VISIBLE, point.getVisibility());
        assertEquals(true, app.getTag(R.id.news_local_number_hasRankButton));
        assertEquals("/rank", app.getTag(R.id.news_local_number_hasRankUrl));
        // doSomething with 1001 hides that point again.
        app.doSomething(1001);
        assertEquals(View.GONE, point.getVisibility());
    }

    @Test
    public void tabViewRules() {
        LinearLayout parent = new LinearLayout(app);
        // Icon heights in dp for tab types 0 to 3; type 1 keeps the inflated height, so its 0 is
        // never compared.
        int[] iconDp = {28, 0, 42, 71};
        for (int type = 0; type < 4; type++) {
            MainTabView tab = (MainTabView) LayoutInflater.from(app).inflate(R.layout.main_home_tab, parent, false);
            View icon = tab.findViewById(R.id.civ_TabImg);
            int before = icon.getLayoutParams().height;
            // The type passed here decides the icon height and whether the text-only text size is
            // used.
            tab.initLayout("服务", Color.RED, Color.GRAY, type);
            assertEquals(type == 1 ? before : DensityUtils.dp2px(app, iconDp[type]), icon.getLayoutParams().height);
            assertEquals(type == 1 ? app.getResources().getDimension(R.dimen.main_tabTextSizeOnlyText)
                    : app.getResources().getDimension(R.dimen.main_tabTextSize), tab.getRtv_TabText().getTextSize(), 0.01);
            // With a default drawable set, checking shows the checked colour and hides the icon;
            // unchecking brings back the unchecked colour and the icon.
            tab.setDefaultDrawable(new android.graphics.drawable.ColorDrawable(Color.BLUE));
            tab.setCheck(true);
            assertEquals(Color.RED, tab.getRtv_TabText().getCurrentTextColor());
            assertEquals(View.GONE, icon.getVisibility());
            tab.setCheck(false);
            assertEquals(Color.GRAY, tab.getRtv_TabText().getCurrentTextColor());
            assertEquals(View.VISIBLE, icon.getVisibility());
            View point = tab.findViewById(R.id.main_tab_point);
            // Any nonzero count shows the point, negative ones included; only 0 hides it.
            tab.showPoint(1);
            tab.showPoint(-1);
            assertEquals(View.VISIBLE, point.getVisibility());
            tab.showPoint(0);
            assertEquals(View.GONE, point.getVisibility());
        }
        // ToSBC turns ASCII letters, digits and spaces into their full-width forms.
        assertEquals("Ａ　ｂ１", MainTabView.ToSBC("A b1"));
        // parseColor accepts six- and three-digit hex and a JSON object with a, r, g and b; null,
        // empty, bad hex, colour names and a partial object all fall back to black.
        assertEquals(Color.rgb(0xff, 0x21, 0x27), MainTabHelper.parseColor("#ff2127"));
        assertEquals(Color.WHITE, MainTabHelper.parseColor("#FFF"));
        assertEquals(Color.rgb(0xff, 0x88, 0x00), MainTabHelper.parseColor("#F80"));
        assertEquals(Color.argb(128, 1, 2, 3), MainTabHelper.parseColor("{\"a\":128,\"r\":1,\"g\":2,\"b\":3}"));
        for (String bad : new String[]{null, "", "#", "#GGG", "red", "{\"r\":1}"}) {
            assertEquals(Color.BLACK, MainTabHelper.parseColor(bad));
        }
    }

    @Test
    public void homeConfigRules() throws Exception {
        // With a cached config in SPUtil, the failure callback builds the tabs from the cache, one
        // tab named from it.
        SPUtil.get().put("homeConfigJson", "{\"config_json\":[{\"tabName\":\"缓存\",\"url\":\"https://h.example/webFunction/my\"}]}");
        app.getHomeConfigFail(null, 0, false);
        waitFor(() -> app.tab_container != null);
        assertEquals(1, app.tab_container.getChildCount());
        assertEquals("缓存", ((MainTabView) app.tab_container.getChildAt(0)).getRtv_TabText().getText().toString());
        // A fresh config passed with false neither rebuilds the tab group nor replaces the cached
        // JSON.
        Object group = app.tab_container;
        HomeConfigResponse fresh = JSON.parseObject("{\"config_json\":[{\"tabName\":\"新\",\"url\":\"/x\"}]}", HomeConfigResponse.class);
        app.getHomeConfigSuccess(fresh, false);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(group, app.tab_container);
        assertTrue(SPUtil.get().getString("homeConfigJson").contains("缓存"));
        // Passed with true, the fresh config is written to the cache.
        app.getHomeConfigSuccess(fresh, true);
        assertTrue(SPUtil.get().getString("homeConfigJson").contains("新"));
    }

    @Test
    public void emulatorShowsToastAndExits() {
        Activity activity = Robolectric.buildActivity(NewsDetailVideoActivity.class).setup().get();
        // With an emulator fingerprint, onCreate shows a toast and finishes the running activity
        // about three seconds later: it is still open after 2900 ms and finishing after 200 ms
        // more.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        app.onCreate();
        assertEquals("当前运行环境为模拟器,请在真机上运行", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }
}
