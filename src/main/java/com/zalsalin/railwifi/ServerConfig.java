package com.zalsalin.railwifi;

/** Hosts handed to the React Native pages. */
public class ServerConfig {

	public static String baseUrl = AppConfig.RIA_URL;

	public static String baseDcUrl = AppConfig.DC_URL;
}
