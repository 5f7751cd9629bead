/*
 * Robolectric tests for the analytics builder across three channels: TRS calls recorded as arrays
 * of call name and arguments, Getui uploads received by a local server, and SHW events. Each test
 * starts from a fresh server, reinitialized configs and cleared records. Getui assertions always
 * come after awaitUploads, because they read uploaded events.
 */
package cn.torvavel.news.analytics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.torvavel.news.analytics.Analytics.AnalyticsBuilder;

import com.getui.gs.config.AppConfig;
import com.getui.gs.sdk.GsManager;
import com.getui.standin.GsRoutes;
import com.pribevan.standin.StandInServer;
import com.shuwen.analytics.g;
import com.trs.ta.TAController;
import com.trs.ta.entity.TRSAccountEventType;
import com.trs.ta.entity.TRSUserAccount;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each entry is one recorded TRS call: index 0 is the call name, and the following indexes are
     * its arguments, such as the event name and params map.
     */
    private final List<Object[]> trs = TAController.getRecorder().records;
    private StandInServer server;
    private GsRoutes gs;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        gs = new GsRoutes(server);
        // A trailing slash is trimmed from the server URL, so "…/" becomes "…" before it serves as
        // the API domain.
        AppConfig.apiDomain = server.url().replaceAll("/$", "");
        AppConfig.appKey = "gs-key";
        AppConfig.publicKey = gs.publicKey;
        // AppConfig is filled before GsManager initializes so that the SDK picks up the server
        // domain and keys.
        GsManager.getInstance().init(app);
        AnalyticsConfig.init(app, "wm-key", "https://wm.example/c", "shw-key");
        AnalyticsAgent.setAccountId("u1");
        // The records are cleared after the init calls, so index 0 in each test is that test's
        // first recorded call.
        trs.clear();
        g.events.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventReachesTheThreeChannels() throws Exception {
        // The first event is sent without a page type or page flag but with a column id, which TRS
        // receives as x_columnID and Getui as EventObjectClassId.
        new AnalyticsBuilder(app, "点击", null, false).setColumnId("c1").build().send();
        new AnalyticsBuilder(app, AnalyticsBuilder.SHWEventType.comeIn).setUrl("http://n/1").build().send();
        GsRoutes.awaitUploads();
        assertEquals("点击", trs.get(0)[1]);
        assertEquals("c1", ((Map<?, ?>) trs.get(0)[2]).get("x_columnID"));
        JSONObject props = gs.event("点击").getJSONObject("properties");
        assertEquals("c1", props.getString("EventObjectClassId"));
        assertEquals("u1", props.getString("account_id"));
        Object[] shw = g.events.get(0);
        assertEquals("comeIn", shw[0]);
        assertEquals("shw-key", shw[2]);
        Map<?, ?> extras = (Map<?, ?>) shw[1];
        assertEquals("http://n/1", extras.get("url"));
        assertEquals("u1", extras.get("userid"));
        // The SHW comeIn event carries its url, the account id as userid and the package name as
        // applicationID, under the key passed to init.
        assertEquals(app.getPackageName(), extras.get("applicationID"));
    }

    @Test
    public void pageStartsOnBuildAndEndsOnSend() throws Exception {
        // build() alone records onPageStart with the page type; send() then records onPageEnd with
        // se_pageType, and the Getui event gets a duration.
        Analytics page = Analytics.createPageBuilder(app, "新闻详情", "detail", true).setGsEventName("page_x").build();
        assertArrayEquals(new Object[] {"onPageStart", "detail"}, trs.get(0));
        page.send();
        GsRoutes.awaitUploads();
        assertEquals("onPageEnd", trs.get(1)[0]);
        assertEquals("detail", ((Map<?, ?>) trs.get(1)[2]).get("se_pageType"));
        assertTrue(gs.event("page_x").getJSONObject("properties").has("duration"));
    }

    @Test
    public void accountsReachTheRecorder() {
        Analytics.login("7", "ann");
        Analytics.logout("7", "ann");
        Analytics.modifyAccount("7", "bob");
        // This relies on login, logout and modify mapping to the first three enum constants in
        // declaration order.
        TRSAccountEventType[] types = TRSAccountEventType.values();
        for (int i = 0; i < 3; i++) {
            assertEquals(types[i], trs.get(i)[1]);
            assertEquals("7", ((TRSUserAccount) trs.get(i)[2]).id);
        }
        assertEquals("bob", ((TRSUserAccount) trs.get(2)[2]).name);
    }

    @Test
    public void correlationAndJsonParams() {
        Map<String, String> others = Collections.singletonMap("k", "v");
        Analytics.setCorrelation(others);
        String id = DeviceInfo.getUniqueId(app);
        // Without phone permission the call records the unique id, an empty second value and the
        // map; after the permission is granted, the device id takes the empty value's place.
        assertArrayEquals(new Object[] {"setCorrelationWithOthers", id, "", others}, trs.get(0));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
        Analytics.setCorrelation(others);
        assertEquals("860001", trs.get(1)[2]);
        // newJsonParams nests what is put under key "b", so putting k=v prints {"b":{"k":"v"}}.
        assertEquals("{\"b\":{\"k\":\"v\"}}", Analytics.newJsonParams().put("k", "v").toString());
    }

    @Test
    public void disabledOrMissingConfigsSendNothing() throws Exception {
        // Three cases are checked: empty channel keys, a null Getui appKey, and null channel
        // configs. None of them may produce a TRS record, an SHW event or a Getui UED upload.
        AnalyticsConfig.init(app, "", "https://wm.example/c", "");
        AppConfig.appKey = null;
        new AnalyticsBuilder(app, "off", null, false).build().send();
        new AnalyticsBuilder(app, AnalyticsBuilder.SHWEventType.leave).build().send();
        AnalyticsConfig.trsConfig = null;
        AnalyticsConfig.shuwenConfig = null;
        AnalyticsConfig.getuiConfig = null;
        new AnalyticsBuilder(app, "gone", null, false).build().send();
        // The appKey is restored before awaiting so that the wait itself runs with a valid config.
        AppConfig.appKey = "gs-key";
        GsRoutes.awaitUploads();
        assertTrue(trs.isEmpty());
        assertTrue(g.events.isEmpty());
        assertTrue(gs.received(GsRoutes.UED).isEmpty());
    }

    @Test
    public void aliasAndGsNameSplit() throws Exception {
        // The alias renames only the TRS event; the Getui upload uses gsName, and the plain name
        // reaches Getui under no event.
        new AnalyticsBuilder(app, "name", null, false).setEventAlias("alias").setGsEventName("gsName").build().send();
        GsRoutes.awaitUploads();
        assertEquals("alias", trs.get(0)[1]);
        assertTrue(gs.event("gsName") != null && gs.event("name") == null);
    }

    @Test
    public void pageEndNeedsAPageType() throws Exception {
        // The page flag is set with a null page type, so only onPageStart with null is recorded,
        // while Getui still gets a duration.
        new AnalyticsBuilder(app, "p", null, true).build().send();
        GsRoutes.awaitUploads();
        assertEquals(1, trs.size());
        assertArrayEquals(new Object[] {"onPageStart", null}, trs.get(0));
        assertTrue(gs.event("p").getJSONObject("properties").has("duration"));
    }

    @Test
    public void paramConversions() throws Exception {
        // This checks the conversions: a data: link is dropped from both channels, a non-numeric
        // play duration becomes -1, null and empty param values are dropped, and a single space is
        // kept.
        new AnalyticsBuilder(app, "conv", null, false).setPagePercent("35%").setPlayDuration("x")
                .setLinkUrl("data:image/png;base64,AA").putParam("a", null).putParam("b", "").putParam("c", " ")
                .build().send();
        GsRoutes.awaitUploads();
        Map<?, ?> params = (Map<?, ?>) trs.get(0)[2];
        assertFalse(params.containsKey("se_ilurl") || params.containsKey("a") || params.containsKey("b"));
        assertEquals(" ", params.get("c"));
        JSONObject props = gs.event("conv").getJSONObject("properties");
        assertEquals(1.0, props.getDouble("EventPagePercent"), 0);
        assertEquals(-1, props.getInt("PlayDuration"));
        assertFalse(props.has("EventLinkUrl"));
    }
}
