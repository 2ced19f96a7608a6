/*
 * Sends tagged messages to logcat while debug is set. debug starts true and setTag sets it true
 * again. Every tag is prefixed with the bracketed global TAG, so setTag("App") followed by
 * logInfo("Net", "x") logs under "[App]Net".
 */
package com.obrivex.fight.englishfight.util;

import android.util.Log;

public class LogUtils {
	private static String TAG = "LogUtil";
	private static boolean debug = true;
	
	public static void setTag(String tag) {
		LogUtils.TAG = tag;
		LogUtils.debug = true;
	}
	
	public static void logInfo(String tag, String msg) {
		if (debug) {
			Log.d("[" + TAG + "]" + tag, msg);
		}
	}

	public static void logWarn(String tag, String msg) {
		if (debug) {
			Log.w("[" + TAG + "]" + tag, msg);
		}
	}

	public static void logDebug(String tag, String msg) {
		if (debug) {
			Log.d("[" + TAG + "]" + tag, msg);
		}
	}
	
	/**
	 * logInfo, logDebug and logVerbose all log at debug level; only logWarn uses the warning
	 * level.
	 */
	public static void logVerbose(String tag, String msg) {
		if (debug) {
			Log.d("[" + TAG + "]" + tag, msg);
		}
	}
}
