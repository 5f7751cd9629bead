/*
 * Decides when foreground time counts as a new session and records session end times. onResume
 * starts a session on the first resume, or after a pause longer than SWITCH_DELAY. Every onPause
 * saves the current time as the session end.
 */
package com.getui.gs.config;

import android.os.SystemClock;

import com.getui.gs.db.Database;
import com.getui.gs.log.GsLogger;
import com.getui.gs.track.SessionTracker;

/**
 * 前后台状态：回到前台开始新会话，进入后台记录会话结束时间
 */
public final class Foreground {

	/** pause 后在此时间内又 resume 视为页面切换，不是新会话 */
	private static final long SWITCH_DELAY = 1000L;

	private static boolean started;
	/** 最近一次 pause 的时刻（elapsedRealtime），0 表示在前台 */
	private static long pausedAt;

	private Foreground() {
	}

	public static synchronized void onResume() {
		// Example: a pause at 5,000 followed by a resume at 5,800 is 800, not a new session. A
		// resume at 7,000 is 2,000, a new session. A resume with no pause before it is not a new
		// session.
		boolean newSession = !started || (pausedAt > 0 && SystemClock.elapsedRealtime() - pausedAt > SWITCH_DELAY);
		started = true;
		pausedAt = 0;
		if (newSession) {
			try {
				SessionTracker.Holder.getInstance().recordForeground();
			} catch (IllegalStateException e) {
				// A tracker in the wrong state is logged, so resuming never fails.
				GsLogger.logWarning(e);
			}
		}
	}

	public static synchronized void onPause() {
		pausedAt = SystemClock.elapsedRealtime();
		// Written on every pause, so the last pause before the app leaves marks the session's end.
		Database.Holder.getInstance().sessionStore.saveEndTime(System.currentTimeMillis());
	}
}
