/*
 * A single Database, built the first time Holder.getInstance runs. It creates the tables,
 * registers them with IopDatabase, and keeps session times in its own preferences. Because
 * SessionStore reads GtcProvider.context() when it is built, the context must be set before first
 * use.
 */
package com.getui.gs.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.getui.gtc.base.GtcProvider;

/**
 * 数据库入口：打开 IopDatabase 并注册各表，另保存会话起止时间
 */
public final class Database {

	/**
	 * Field initializers run before the constructor body, so register receives tables that already
	 * exist.
	 */
	public final SessionStore sessionStore = new SessionStore();
	public final ConfigTable configTable = new ConfigTable();
	public final TypeDataTable typeDataTable = new TypeDataTable();

	private Database() {
		IopDatabase db = new IopDatabase();
		db.register(configTable);
		db.register(typeDataTable);
	}

	public static final class Holder {
		/**
		 * Built when Holder is first used. GsManager.init sets the GtcProvider context before
		 * this.
		 */
		private static final Database instance = new Database();

		public static Database getInstance() {
			return instance;
		}
	}

	/**
	 * 会话起止时间（持久化）与本次进程的启动时间
	 */
	public static final class SessionStore {
		private final SharedPreferences sp = GtcProvider.context().getSharedPreferences("gs_session", Context.MODE_PRIVATE);
		/**
		 * Restored from preferences; 0 when nothing was saved.
		 */
		public long lastStartTime = sp.getLong("start", 0L);
		public long lastEndTime = sp.getLong("end", 0L);
		/**
		 * Kept in memory only; GsManager.init sets it once per process.
		 */
		public long lastLaunchTime;

		public void saveStartTime(long time) {
			lastStartTime = time;
			sp.edit().putLong("start", time).apply();
		}

		public void saveEndTime(long time) {
			lastEndTime = time;
			sp.edit().putLong("end", time).apply();
		}
	}
}
