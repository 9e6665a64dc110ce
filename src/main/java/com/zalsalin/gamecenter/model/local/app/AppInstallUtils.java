package com.zalsalin.gamecenter.model.local.app;

import android.content.Context;

import com.zalsalin.gamecenter.model.local.install.InstalledAppHelper;

/** Installed-app check of the my-gifts rows. */
public class AppInstallUtils {

	public static boolean isInstalled(Context context, String packageName) {
		return InstalledAppHelper.isInstalled(context, packageName);
	}
}
