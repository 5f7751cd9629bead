/*
 * Turns each return to the foreground into a type-8 record describing the previous session, then
 * queues caching and upload on ScheduleQueue. A record is inserted into the type-data table before
 * its upload and deleted only after the upload returns without throwing, so failed records stay
 * for flushOfflineRecords. A successful upload also starts an offline flush and a Reporter flush.
 */
package com.getui.gs.track;

import android.content.ContentValues;

import com.getui.gs.config.AppConfig;
import com.getui.gs.db.Database;
import com.getui.gs.db.TypeDataTable;
import com.getui.gs.event.Reporter;
import com.getui.gs.ias.core.GsConfig;
import com.getui.gs.log.DebugLog;
import com.getui.gs.log.GsLogger;
import com.getui.gs.upload.TypeDataUploader;
import com.getui.gtc.base.util.ScheduleQueue;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 会话跟踪器
 */
public final class SessionTracker {

	/**
	 * Lets the launch timestamp go into only the first type-8 record built by this instance.
	 */
	private final AtomicBoolean firstLaunch = new AtomicBoolean(true);
	final AtomicBoolean flushing = new AtomicBoolean(false);

	private SessionTracker() {
	}

	public static final class Holder {
		private static final SessionTracker instance = new SessionTracker();

		public static SessionTracker getInstance() {
			return instance;
		}
	}

	/**
	 * 记录前台会话，生成type-8数据后缓存并上传
	 * 上次会话时长不合法时抛出IllegalStateException
	 */
	public final void recordForeground() {
		long lastStartTime = Database.Holder.getInstance().sessionStore.lastStartTime;
		long lastEndTime = Database.Holder.getInstance().sessionStore.lastEndTime;
		long activeTime = lastEndTime - lastStartTime;
		long now = System.currentTimeMillis();
		// Stored before the range check, so even when the check throws, the next call measures
		// from now.
		Database.Holder.getInstance().sessionStore.saveStartTime(now); //记录当前时间
		Database.Holder.getInstance().sessionStore.saveEndTime(now);

		// Zero means no session was stored yet; the range check is skipped and the record ends in
		// now#now.
		if (lastStartTime == 0L) {
			lastStartTime = now; // 第一次启动，开始为当前时间
			lastEndTime = lastStartTime;

			DebugLog.logDebug("the first time app launched");
			GsLogger.Holder.getInstance().logger.d("the first time app launched");
		} else {
			// 活跃时长合法性检查
			if (activeTime < GsConfig.getMinAppActiveDuration() || activeTime > GsConfig.getMaxAppActiveDuration()) {
				// For a previous session from 400 to 900, activeTime is 500 and must lie within
				// the GsConfig bounds, both ends inclusive.
				throw new IllegalStateException("the foreground duration " + activeTime + " is invalid, must be the area of " + GsConfig.getMinAppActiveDuration() + "~" + GsConfig.getMaxAppActiveDuration());
			}
		}

		// type-8数据: 当前时间戳|启动时间戳(仅首次且launchType为1时，否则为0)|上次会话开始时间#结束时间
		long lastLaunchTime = Database.Holder.getInstance().sessionStore.lastLaunchTime;
		// Example: now=1000, previous session 400 to 900, launchType 2 gives "1000|0|400#900";
		// because && short-circuits, firstLaunch is consumed only when launchType is 1.
		String type8Data = new StringBuilder()
				.append(now).append("|")
				.append((AppConfig.launchType == 1 && firstLaunch.getAndSet(false)) ? lastLaunchTime : 0L).append("|")
				.append(lastStartTime).append("#").append(lastEndTime)
				.toString();
		DataRecord record = createRecord(type8Data);
		persist(record);
	}

	private static DataRecord createRecord(String data) {
		DataRecord record = new DataRecord();
		record.timestamp = System.currentTimeMillis();
		record.type = 8;
		record.data = data;
		return record;
	}

	private void persist(final DataRecord record) {
		ScheduleQueue.getInstance().addSchedule(new Runnable() {
			@Override
			public void run() {
				try {
					TypeDataTable typeTable = Database.Holder.getInstance().typeDataTable;

					// 插入缓存表
					typeTable.prepare();
					ContentValues values = new ContentValues();
					values.put("b", String.valueOf(record.type));
					values.put("c", String.valueOf(record.timestamp));
					values.put("d", record.data);
					long rowId = typeTable.insert(values);

					// 尝试上传
					TypeDataUploader.uploadTypeData(record);
					// 上传成功则删除记录
					DebugLog.logDebug("upload coming typeData success: type=" + record.type + ", data=" + record.data);

					// Reached only when uploadTypeData returned normally; any throw skips deletion
					// and leaves the row cached.
					Database.Holder.getInstance().typeDataTable.deleteById(rowId);
					flushOfflineRecords(); // 上传成功后尝试提交离线记录
					Reporter.ReportManager.getInstance().flush();
				} catch (Throwable e) {
					GsLogger.Holder.getInstance().logger.e(e);
					DebugLog.logError("handle coming typeData error: type=" + record.type + ", data=" + record.data + ", cause: " + e.getMessage());
				}
			}
		});

	}

	/**
	 * 提交离线记录
	 */
	public final void flushOfflineRecords() {
		ScheduleQueue.getInstance().addSchedule(new Runnable() {
			@Override
			public void run() {
				// If another flush is still marked running, this one does nothing.
				if (!flushing.getAndSet(true)) {
					try {
						// The first failed upload ends the loop, leaving that record and all later
						// ones for the next flush.
						for (DataRecord record : Database.Holder.getInstance().typeDataTable.queryTypeDataList()) {
							TypeDataUploader.uploadTypeData(record);
							// 上传成功则删除记录
							DebugLog.logDebug("upload offline typeData success: id=" + record.rowId + ", type=" + record.type + ", data=" + record.data);
							Database.Holder.getInstance().typeDataTable.deleteById(record.rowId);
						}
					} catch (Throwable e) {
						GsLogger.Holder.getInstance().logger.e(e);
						DebugLog.logError("handle offline typeData error: " + e.getMessage());
					}
					// Cleared after the catch, so a failure does not block later flushes.
					flushing.set(false);
				}

			}
		});
	}
}
