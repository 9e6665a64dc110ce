/*
 * Builds the host and path strings used by the map request classes. The path constants contain the
 * $os_key$ placeholder, which the getters replace with the os key from MapConfig, while paths read
 * from the URLBean of LKMap use the LUOKUANGOS token instead. getBaseUrl falls back to the
 * Urls.local default when no URLBean or host is configured.
 */
package com.se.business.net;

import android.text.TextUtils;

import ai.talbevan.data.util.Urls;

import com.se.business.config.MapConfig;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.model.URLBean;

/**
 * 地图相关url
 */
public class MapUrls {
	public static final String BASE_URL = Urls.local("https://map-api.example/");


	public static final String HEAD_URL = "?iopcmd=thumbnail&type=13&width=40&height=40|iopcmd=convert&dst=jpg&Q=80";
	public static final String LAST_URL = "?iopcmd=thumbnail&type=4&width=150|iopcmd=convert&dst=jpg&Q=40";

	private static final String REPLACE_KEY = "$os_key$";
	public static final String URL_LAND_MARKER= "/home/v1/" + REPLACE_KEY + "/app/landmark/data";
	public static final String URL_MAP_STYLE= "/home/v1/" + REPLACE_KEY + "/app/style/data";

	public static final String URL_GET_POI_CONTENT= "/map/v3/" + REPLACE_KEY + "/get_poi_content";

	public static String getBaseUrl() {
		URLBean urlBean = LKMap.getInstance(LKMap.getApplicationContext()).getLkUrl();
		String url = null;
		if (urlBean == null) {
			url = Urls.local("https://map-api.example/");
		} else {
			url = urlBean.getLkUrl_host();
		}
		if (url == null) {
			url = Urls.local("https://map-api.example/");
		}
		return url;
	}

	/**
	 * With an empty os key the placeholder stays in the path; with key RAIL the result is
	 * /home/v1/RAIL/app/landmark/data.
	 */
	public static String getlandMarkerUrl() {
		String osKey = MapConfig.getInstance().getOsKey();
		if (TextUtils.isEmpty(osKey)) {
			return MapUrls.URL_LAND_MARKER;
		} else {
			return MapUrls.URL_LAND_MARKER.replace(REPLACE_KEY, osKey);
		}
	}

	public static String getMapStyleUrl() {
		String osKey = MapConfig.getInstance().getOsKey();
		if (TextUtils.isEmpty(osKey)) {
			return MapUrls.URL_MAP_STYLE;
		} else {
			return MapUrls.URL_MAP_STYLE.replace(REPLACE_KEY, osKey);
		}
	}

	/**
	 * A configured getLkUrl_other path takes precedence over URL_GET_POI_CONTENT, and each form
	 * gets the os key substituted into its own placeholder token.
	 */
	public static String getPoiContentUrl() {
		URLBean urlBean = LKMap.getInstance(LKMap.getApplicationContext()).getLkUrl();
		String url = null;
		if (urlBean != null) {
			url = urlBean.getLkUrl_other();
		}

		String osKey = MapConfig.getInstance().getOsKey();
		if (url == null) {
			url = MapUrls.URL_GET_POI_CONTENT;
			if (!TextUtils.isEmpty(osKey)) {
				url = url.replace(REPLACE_KEY, osKey);
			}
		} else {
			if (!TextUtils.isEmpty(osKey)) {
				url = url.replace("LUOKUANGOS", osKey);
			}
		}
		return url;
	}
}
