package com.zalsalin.railwifi;

/** Host of the media play addresses. */
public class AppConstants {

	public static final String serverUrl = AppConfig.RIA_URL;
}
