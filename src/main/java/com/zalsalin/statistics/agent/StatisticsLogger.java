package com.zalsalin.statistics.agent;

import com.zalsalin.statistics.common.AppLogger;

/** Debug trace of the statistics SDK. */
public class StatisticsLogger {

	public static void logEvent(String message) {
		AppLogger.i(message);
	}
}
