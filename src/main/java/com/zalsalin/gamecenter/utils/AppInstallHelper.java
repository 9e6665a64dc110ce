package com.zalsalin.gamecenter.utils;

import android.content.Context;

import com.zalsalin.gamecenter.model.download.manager.DownloadManager;
import com.zalsalin.gamecenter.model.entity.GameInfo;

/** Notes the installed games the game centre knows, for the download-to-draw campaign report. */
public class AppInstallHelper {

	private static AppInstallHelper instance;

	public static synchronized AppInstallHelper getInstance() {
		if (instance == null) {
			instance = new AppInstallHelper();
		}
		return instance;
	}

	public void onAppInstalled(Context context, String packageName) {
		GameInfo game = DownloadManager.getInstance().findGameByPackage(packageName);
		if (game != null) {
			GameIdStore.getInstance().addGameId(context, game.object_id);
		}
	}

	public void onAppRemoved(Context context, String packageName) {
	}
}
