/*
 * Loads a classpath properties resource once at class initialization and exposes two of its keys.
 */
package com.zalsalin.push.common.tools;

import java.io.InputStream;
import java.util.Properties;

public class PropertyUtility {
	
	private final static String FILE_NAME = "com/cmsdk_config.properties";
	private static Properties prop = null;
	
	static {
		// If the resource is absent or unreadable, the failure is only logged and prop stays an
		// empty Properties, so both getters return null.
		try {
			prop = new Properties();
			try (InputStream in = PropertyUtility.class.getClassLoader().getResourceAsStream(FILE_NAME)) {
				prop.load(in);
			}
		} catch (Exception ex) {
			AppLogger.w(ex.getMessage());
		}
	}
	
	public static String getAppHost() {
		if (prop == null) return "";
		return prop.getProperty("app_host");
	}
	
	public static String getPostfix() {
		if (prop == null) return "";
		return prop.getProperty("postfix");
	}

}
