/*
 * Reacts to package broadcasts: for each one it announces the package on the EventBus and
 * refreshes the game data for it, then, for an added or removed package, tells the download
 * manager and install helper and posts a matching install or uninstall GameInstallChangedEvent.
 * The receiver keeps nothing between broadcasts, and the DAO field is looked up again on each
 * call.
 */
package com.zalsalin.gamecenter.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.gamecenter.app.active.event.GameInstallEvent;
import com.zalsalin.gamecenter.app.active.event.GameInstallChangedEvent;
import com.zalsalin.gamecenter.model.data.GameDataManager;
import com.zalsalin.gamecenter.model.download.manager.DownloadManager;
import com.zalsalin.gamecenter.model.entity.event.InstalledAppEvent;
import com.zalsalin.gamecenter.utils.AppInstallHelper;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.railwifi.dao.GCDownloadHistoryDao;
import com.zalsalin.railwifi.utils.DaoManager;

import de.greenrobot.event.EventBus;

/**
 * 应用安装监听器，可以监听应用的安装状态.
 * 
 */
public class AppInstallReceiver extends BroadcastReceiver {

	GCDownloadHistoryDao downloadHistoryDao;

	@Override
	public void onReceive(Context context, Intent intent) {
		downloadHistoryDao = DaoManager.getDaoSession().getGCDownloadHistoryDao();
		
		// The data URI has the form "package:com.example.game", so the scheme-specific part is the
		// bare package name "com.example.game".
		String packageData = intent.getData().getSchemeSpecificPart();
		AppLogger2.log("AppInstallReceiver package = " + packageData);

		EventBus.getDefault().post(new InstalledAppEvent(packageData));
		
		GameDataManager.getInstance().refreshPackage(packageData);

		// Any other action gets only the two posts above.
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			// 安装完成
			DownloadManager.getInstance().onPackageInstalled(packageData);
			AppInstallHelper.getInstance().onAppInstalled(context, packageData);
			GameInstallChangedEvent event = new GameInstallChangedEvent(GameInstallEvent.GAME_INSTALL_EVENT, packageData);
			EventBus.getDefault().post(event);
		}

		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			// 卸载完成
			DownloadManager.getInstance().onPackageRemoved(packageData);
			AppInstallHelper.getInstance().onAppRemoved(context, packageData);
			GameInstallChangedEvent event = new GameInstallChangedEvent(GameInstallEvent.GAME_UNINSTALL_EVENT, packageData);
			EventBus.getDefault().post(event);
		}

	}

}
