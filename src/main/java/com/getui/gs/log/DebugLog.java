/*
 * Writes debug and error messages to logcat under a shared tag, only while debugEnabled is set,
 * framing each message as "--- text ---".
 */
package com.getui.gs.log;

import android.util.Log;

public final class DebugLog {

	public static String tag = "GsIop-DebugMode";

	/**
	 * Off by default, so both methods log nothing until this is set true.
	 */
	public static boolean debugEnabled;

	public static void logDebug(String message) {
		if (debugEnabled) {
			Log.d(tag, "--- " + orNullText(message) + " ---");
		}
	}

	public static void logError(String message) {
		if (debugEnabled) {
			Log.e(tag, "--- " + orNullText(message) + " ---");
		}
	}

	private static String orNullText(String text) {
		if (text == null) {
			return "null";
		} else {
			return text;
		}
	}
}
