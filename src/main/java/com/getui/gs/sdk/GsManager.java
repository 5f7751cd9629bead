/*
 * Entry point of the GS SDK. init stores the context and app details, ensures a client id exists,
 * registers the foreground tracker, trims old records in the background and flushes offline
 * session records. Event calls build an Event and hand it to Reporter.ReportManager. Duration
 * events pair onBeginEvent with onEndEvent through a map of start times keyed by event id.
 * Reporting failures are logged and never reach the caller.
 */
package com.getui.gs.sdk;

import android.content.Context;

import com.getui.gs.config.AppConfig;
import com.getui.gs.db.Database;
import com.getui.gs.event.Event;
import com.getui.gs.event.Reporter;
import com.getui.gs.log.GsLogger;
import com.getui.gs.track.ForegroundTracker;
import com.getui.gs.track.SessionTracker;
import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.util.ScheduleQueue;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * SDK 入口：初始化与自定义事件
 */
public final class GsManager {

	private static final GsManager instance = new GsManager();

	/** 时长事件的开始时间，按事件id */
	private final Map<String, Long> beginTimes = new ConcurrentHashMap<>();

	private GsManager() {
	}

	public static GsManager getInstance() {
		return instance;
	}

	/**
	 * 应用启动时调用；AppConfig 的 apiDomain、appKey、publicKey、installChannel 需先设置
	 */
	public void init(Context context) {
		// Keeps the application context so no activity is held.
		Context app = context.getApplicationContext();
		// Must come before the first Database access, because SessionStore reads
		// GtcProvider.context() when it is built.
		GtcProvider.setContext(app);
		AppConfig.packageName = app.getPackageName();
		try {
			AppConfig.versionName = app.getPackageManager().getPackageInfo(AppConfig.packageName, 0).versionName;
		} catch (Exception e) {
			// On failure, versionName keeps its earlier value.
			GsLogger.logWarning(e);
		}
		AppConfig.launchType = 1;
		final Database database = Database.Holder.getInstance();
		database.sessionStore.lastLaunchTime = System.currentTimeMillis();
		if (database.configTable.clientId == null) {
			// UUID text without hyphens is 32 hex characters. A new id is made only when the table
			// has none.
			database.configTable.setClientId(UUID.randomUUID().toString().replace("-", ""));
		}
		ForegroundTracker.register(app);
		// Trimming runs on the ScheduleQueue thread, so init does not wait for it.
		ScheduleQueue.getInstance().addSchedule(new Runnable() {
			@Override
			public void run() {
				database.typeDataTable.trimOldRecords();
			}
		});
		SessionTracker.Holder.getInstance().flushOfflineRecords();
	}

	public void onEvent(String eventId, JSONObject properties) {
		// -1 only fills the parameter; normal events get no duration property.
		report(eventId, Event.EventType.TYPE_NORMAL, properties, -1L);
	}

	public void onBeginEvent(String eventId, JSONObject properties) {
		// A second begin with the same id replaces the first start time.
		beginTimes.put(eventId, System.currentTimeMillis());
	}

	/**
	 * 结束时长事件，时长（毫秒）放在属性 duration 里；没有对应的 onBeginEvent 则忽略
	 */
	public void onEndEvent(String eventId, JSONObject properties) {
		// Removing the entry pairs one begin with one end. Example: begin at 1,000 and end at
		// 4,500 reports a duration of 3,500.
		Long begin = beginTimes.remove(eventId);
		if (begin != null) {
			report(eventId, Event.EventType.TYPE_DURATION, properties, System.currentTimeMillis() - begin);
		}
	}

	private void report(String eventId, Event.EventType type, JSONObject properties, long duration) {
		Event event = new Event();
		event.eventId = eventId;
		event.time = System.currentTimeMillis();
		event.type = type;
		event.setJsonObject(properties);
		try {
			if (type == Event.EventType.TYPE_DURATION) {
				event.jsonObject.put("duration", duration);
			}
			Reporter.ReportManager.getInstance().report(event);
		} catch (Exception e) {
			// Any exception, including one from the JSON put, is logged here and not rethrown.
			GsLogger.logError("report event failed: " + eventId, e);
		}
	}
}
