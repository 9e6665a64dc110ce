package com.zalsalin.statistics;

/** Switches of the statistics SDK set by the app. */
public class ZalsalinConfig {

	/** Record the GPS position automatically (with the policy's gps_switch). */
	public static boolean AUTO_LOCATION = true;
}
