package com.zalsalin.statistics.agent;

import com.zalsalin.push.common.tools.AppLogger;

/** Debug trace of the statistics SDK. */
public class StatisticsLogger {

	public static void logEvent(String message) {
		AppLogger.i(message);
	}
}
