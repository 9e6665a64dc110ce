package com.zalsalin.railwifi.network;

import com.zalsalin.railwifi.AppConfig;

/** Full addresses of the list requests. */
public class Global {

	public static String getRequestURL_MEDIA_DISCOVER_LIST() {
		return AppConfig.RIA_URL + "/rw/media/discoverlist.html";
	}

	public static String getRequestURL_V2_TV_ALLTV() {
		return AppConfig.RIA_URL + "/rw/teleplay/teleplaylist.html";
	}

	public static String getRequestURL_VARIETY_LIST() {
		return AppConfig.RIA_URL + "/rw/variety/varietylist.html";
	}

	public static String getRequestURL_BOOK_LIST() {
		return AppConfig.RIA_URL + "/rw/book/booklist.html";
	}
}
