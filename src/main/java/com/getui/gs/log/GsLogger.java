/*
 * Builds one process-wide Logger on first use, tagged "GsIop", with logcat output off and file
 * output governed by the "gs.fileLog" property, and exposes it plus error and warning shortcuts.
 */
package com.getui.gs.log;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.log.Logger;

public final class GsLogger {

	public final Logger logger;

	/**
	 * Runs when Holder is first touched, so GtcProvider.context() must already be available by
	 * then.
	 */
	private GsLogger() {
		logger = new Logger(GtcProvider.context());
		logger.setGlobalTag("GsIop");
		logger.setFileEnableProperty("gs.fileLog");
		logger.setLogcatEnable(false);
		logger.setLogFileNameSuffix("gs");
		logger.setStackOffset(1);
	}

	public static final class Holder {
		private static final GsLogger instance = new GsLogger();

		public static GsLogger getInstance() {
			return instance;
		}
	}

	public static GsLogger getLogger() {
		return Holder.getInstance();
	}

	public static void logError(String message, Throwable e) {
		Holder.getInstance().logger.e(message, e);
	}

	public static void logWarning(Throwable e) {
		Holder.getInstance().logger.w(e);
	}
}
