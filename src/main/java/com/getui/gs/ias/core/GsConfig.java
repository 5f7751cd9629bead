/*
 * Fixed limits for the SDK, read through getters: the valid range for a session duration and the
 * largest number of offline records kept.
 */
package com.getui.gs.ias.core;

/**
 * SDK 运行参数
 */
public final class GsConfig {

	/** 合法会话时长下限（毫秒）：负值（如时钟回拨）不合法 */
	private static final long MIN_APP_ACTIVE_DURATION = 0L;
	/** 合法会话时长上限（毫秒）：12小时 */
	private static final long MAX_APP_ACTIVE_DURATION = 12 * 60 * 60 * 1000L;
	/** 离线记录最多保留条数 */
	private static final int MAX_OFFLINE_EVENT_COUNT = 1000;

	private GsConfig() {
	}

	public static long getMinAppActiveDuration() {
		return MIN_APP_ACTIVE_DURATION;
	}

	/**
	 * 12 × 60 × 60 × 1000 = 43,200,000 ms.
	 */
	public static long getMaxAppActiveDuration() {
		return MAX_APP_ACTIVE_DURATION;
	}

	public static int getMaxOfflineEventCount() {
		return MAX_OFFLINE_EVENT_COUNT;
	}
}
