package com.zalsalin.railwifi.share;

import android.util.SparseArray;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/** Names of the shared content types, and the report of a finished share. */
public class ShareChannel {

	private static final SparseArray<String> NAMES = new SparseArray<String>();

	static {
		NAMES.put(2, "电影");
		NAMES.put(4, "小说");
		NAMES.put(9, "公告");
		NAMES.put(10, "电视剧");
		NAMES.put(18, "音乐");
		NAMES.put(21, "段子");
		NAMES.put(22, "趣图");
		NAMES.put(23, "相声");
		NAMES.put(25, "综艺");
	}

	private static final ShareChannel instance = new ShareChannel();

	public static ShareChannel getInstance() {
		return instance;
	}

	public static String getName(int type) {
		return NAMES.get(type, "");
	}

	public static String getTypeName(int type) {
		return getName(type);
	}

	public static String fromType(int type) {
		return getName(type);
	}

	public static String fromMediaType(int type) {
		return getName(type);
	}

	public static String fromPageType(int pageType) {
		return getName(pageType);
	}

	public void reportSuccess() {
		StatisticsUtils.onEvent(MainApplication.getAppContext(), "share_success");
	}
}
