package com.zalsalin.gamecenter.utils;

/** Counts a download started on the game detail screen. */
public class GameStatReporter {

	public static void reportDownload(String objectId, String type) {
		DownloadStatUtils.recordDownload(objectId, type);
	}
}
