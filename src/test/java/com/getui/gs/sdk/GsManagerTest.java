/*
 * Drives the SDK end to end against a local StandInServer whose GsRoutes log each upload by route.
 * setUp points AppConfig at that server with an app key and the routes' public key, initializes
 * GsManager, waits for the uploads that init starts, then clears the type-data table and the BT
 * log so each test begins empty. Tests then raise events or lifecycle changes, call
 * GsRoutes.awaitUploads to let background uploads land, and compare what the server received with
 * what remains in the database. tearDown stops the server after every test.
 */
package com.getui.gs.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.getui.gs.config.AppConfig;
import com.getui.gs.db.ConfigTable;
import com.getui.gs.db.Database;
import com.getui.gs.db.IopDatabase;
import com.getui.gs.event.Event;
import com.getui.gs.event.Reporter;
import com.getui.gs.track.DataRecord;
import com.getui.gs.track.SessionTracker;
import com.getui.gs.upload.EventUploader;
import com.getui.gs.upload.TypeDataUploader;
import com.getui.standin.GsRoutes;
import com.pribevan.standin.StandInServer;

import android.content.ContentValues;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class GsManagerTest {

    private StandInServer server;
    private GsRoutes routes;
    private Database db;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        routes = new GsRoutes(server);
        // AppConfig.apiDomain takes the server base without its trailing slash.
        AppConfig.apiDomain = server.url().replaceAll("/$", "");
        AppConfig.appKey = "gs-key";
        AppConfig.publicKey = routes.publicKey;
        GsManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Uploads started by init must finish before the clears below, or they could land
        // afterwards and throw off the counts.
        GsRoutes.awaitUploads();
        db = Database.Holder.getInstance();
        db.typeDataTable.delete(null, null);
        routes.received(GsRoutes.BT).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void customEventsAreUploaded() throws Exception {
        GsManager.getInstance().onEvent("share", new JSONObject().put("k", "v"));
        GsManager.getInstance().onBeginEvent("read", null);
        GsManager.getInstance().onEndEvent("read", null);
        GsRoutes.awaitUploads();
        JSONObject share = routes.event("share");
        assertEquals("gs-key", share.getString("appKey"));
        String clientId = share.getString("clientId");
        assertFalse(clientId.isEmpty());
        assertEquals(clientId, routes.event("read").getString("clientId"));
        // A second ConfigTable is opened on the same database file by overriding getDbName with
        // its path, which shows the client id was written to disk and not only held in memory.
        String path = db.configTable.getReadableDatabase().getPath();
        ConfigTable reopened = new ConfigTable();
        new IopDatabase() {
            @Override
            public String getDbName() {
                return path;
            }
        }.register(reopened);
        assertEquals(clientId, reopened.clientId);
        assertEquals("v", share.getJSONObject("properties").getString("k"));
        // duration is measured from onBeginEvent to onEndEvent, so it can be 0 when both calls run
        // back to back.
        assertTrue(routes.event("read").getJSONObject("properties").getLong("duration") >= 0);
    }

    @Test
    public void comingBackToForegroundUploadsTheSessionAndOfflineRows() throws Exception {
        // Setting up and then pausing the activity sends the app to the background; the BT uploads
        // this causes are thrown away.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause();
        GsRoutes.awaitUploads();
        routes.received(GsRoutes.BT).clear();
        // Seeds one offline row and a stored previous session running from 1000 to 3000 ms.
        insertRow("8", "1", "older");
        db.sessionStore.saveStartTime(1000L);
        db.sessionStore.saveEndTime(3000L);
        // Moving the clock on by five seconds makes the resume a return to the foreground rather
        // than a quick switch between activities.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        activity.resume();
        GsRoutes.awaitUploads();
        // Exactly two BT uploads follow: first the previous session, whose decoded data ends with
        // a bar, the stored start, # and the stored end, then the offline row's payload.
        List<String> bt = routes.received(GsRoutes.BT);
        assertEquals(2, bt.size());
        assertTrue(data(bt.get(0)).endsWith("|1000#3000"));
        assertEquals(db.configTable.clientId, new JSONObject(bt.get(0)).getString("clientId"));
        assertEquals("1.0", new JSONObject(bt.get(0)).getString("versionName"));
        assertEquals("older", data(bt.get(1)));
        // Rows that were uploaded are deleted from the table.
        assertTrue(db.typeDataTable.queryTypeDataList().isEmpty());
        // an activity switch (pause then resume at once) is no new session
        activity.pause().resume();
        GsRoutes.awaitUploads();
        assertEquals(2, bt.size());
    }

    @Test
    public void plainHttpUploadsAreSealedWithThePublicKey() throws Exception {
        // The raw request body must not contain the event id in plain text, yet the routes recover
        // it from the UED log, so the body was sealed with the configured public key.
        EventUploader.uploadEvent(event("sealed"));
        assertFalse(server.calls.get(server.calls.size() - 1).text().contains("sealed"));
        assertEquals("sealed", new JSONObject(routes.received(GsRoutes.UED).get(0)).getString("eventId"));
    }

    @Test
    public void invalidPreviousSessionThrowsAndStartsAFreshOne() {
        // The end is stored 5000 ms before the start, which is not a valid session;
        // recordForeground throws, and afterwards the store holds a fresh session whose start
        // equals its end and is no earlier than the old start.
        db.sessionStore.saveStartTime(System.currentTimeMillis());
        db.sessionStore.saveEndTime(db.sessionStore.lastStartTime - 5000L);
        long before = db.sessionStore.lastStartTime;
        assertThrows(IllegalStateException.class, () -> SessionTracker.Holder.getInstance().recordForeground());
        assertTrue(db.sessionStore.lastStartTime >= before);
        assertEquals(db.sessionStore.lastStartTime, db.sessionStore.lastEndTime);
    }

    @Test
    public void failedUploadsStayAndGoWithTheNextFlush() throws Exception {
        // While every route answers 500, both uploads fail and exactly one record is left in the
        // type-data table.
        routes.code = 500;
        GsManager.getInstance().onEvent("late", null);
        db.sessionStore.saveStartTime(0L);
        SessionTracker.Holder.getInstance().recordForeground();
        GsRoutes.awaitUploads();
        assertEquals(1, db.typeDataTable.queryTypeDataList().size());
        routes.code = 200;
        // Once the server answers 200 again, flushOfflineRecords sends the stored row over BT and
        // the Reporter flush resends the queued event, so the table empties.
        SessionTracker.Holder.getInstance().flushOfflineRecords();
        Reporter.ReportManager.getInstance().flush();
        GsRoutes.awaitUploads();
        assertTrue(db.typeDataTable.queryTypeDataList().isEmpty());
        assertEquals(1, routes.received(GsRoutes.BT).size());
        assertNotNull(routes.event("late"));
    }

    @Test
    public void uploadersThrowOnBadAnswers() {
        DataRecord record = new DataRecord();
        record.type = 8;
        record.data = "x";
        // Both an HTTP 500 and a 200 whose body carries a nonzero code must make each uploader
        // throw.
        for (int code : new int[] {500, 200}) {
            routes.code = code;
            routes.answer = "{\"code\":1}";
            assertThrows(RuntimeException.class, () -> EventUploader.uploadEvent(event("bad")));
            assertThrows(RuntimeException.class, () -> TypeDataUploader.uploadTypeData(record));
        }
    }

    /**
     * Writes raw column values straight into the type-data table, without going through the SDK's
     * tracking calls.
     */
    private void insertRow(String type, String time, String data) {
        ContentValues values = new ContentValues();
        values.put("b", type);
        values.put("c", time);
        values.put("d", data);
        db.typeDataTable.insert(values);
    }

    /**
     * Builds a normal event with no properties object.
     */
    private static Event event(String name) {
        Event event = new Event();
        event.eventId = name;
        event.type = Event.EventType.TYPE_NORMAL;
        event.setJsonObject(null);
        return event;
    }

    /**
     * Takes the first entry of biData in a BT body and decodes its Base64 data field as UTF-8
     * text.
     */
    private static String data(String body) throws Exception {
        String encoded = new JSONObject(body).getJSONArray("biData").getJSONObject(0).getString("data");
        return new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8");
    }
}
