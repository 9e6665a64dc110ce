package com.zalsalin.railwifi;

/**
 * Build settings of the app: the two API hosts (RIA content; DC accounts, orders and payment).
 * The system property railwifi.server (e.g. http://127.0.0.1:8080), when set, points both of
 * them at that server.
 */
public class AppConfig {

	public static final boolean DEBUG = false;

	public static final boolean isRelease = true;

	private static final String SERVER = System.getProperty("railwifi.server");

	public static final String RIA_URL = SERVER != null ? SERVER : "http://ria.railwifi.example";

	public static final String DC_URL = SERVER != null ? SERVER : "http://dc.railwifi.example";
}
