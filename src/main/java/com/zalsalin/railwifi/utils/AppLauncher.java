package com.zalsalin.railwifi.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Starts an installed app by package name (NameNotFoundException when it is not installed); as an
 * object, the DownloadApkUtils of a third-party source (download or open its app).
 */
public class AppLauncher extends DownloadApkUtils {

	public AppLauncher(Context context, String sourceId) {
		super(context, sourceId);
	}

	public void startDownload(boolean fromSource) {
		download(fromSource);
	}

	public static void launchApp(Context context, String packageName, boolean newTask)
			throws PackageManager.NameNotFoundException {
		Intent intent = packageName == null ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			throw new PackageManager.NameNotFoundException(packageName);
		}
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void launchApp(Context context, String packageName) throws PackageManager.NameNotFoundException {
		launchApp(context, packageName, false);
	}

	public static void launch(Context context, String packageName) throws PackageManager.NameNotFoundException {
		launchApp(context, packageName, false);
	}
}
