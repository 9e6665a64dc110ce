package com.zalsalin.gamecenter.model.manager.app;

import android.content.Context;

import com.zalsalin.gamecenter.model.local.install.InstalledAppHelper;

/** Installed-app check of the gift rows. */
public class AppInstallUtils {

	public static boolean isAppInstalled(Context context, String packageName) {
		return InstalledAppHelper.isInstalled(context, packageName);
	}
}
