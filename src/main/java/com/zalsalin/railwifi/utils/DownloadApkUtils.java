/*
 * Fetches third-party page data for one source id, then either launches the app it names or shows
 * a download dialog. download stores which text field to use and calls Requester with this
 * object's Handler. The reply comes back through handleMessage on the looper of the thread that
 * built the object. The response's lib_name picks the path: an installed package is opened through
 * openApp. A null lib_name, or a package that is not installed, leads to
 * DialogUtils.SendDownloadDialog.
 */
package com.zalsalin.railwifi.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;

import java.util.List;

public class DownloadApkUtils implements Handler.Callback{

	private Context context;
	private String sourceId;
	private Handler handler;
	/**
	 * Set by download and read when the reply arrives. A second download call made before the
	 * first reply arrives therefore changes which text the first reply uses.
	 */
	private boolean fromSource;

	public DownloadApkUtils(Context context, String sourceId) {
		this.context = context;
		this.sourceId = sourceId;
		// Handler(Callback) binds to the calling thread's Looper, so the constructor must run on a
		// thread that has one, such as the main thread.
		this.handler = new Handler(this);
	}

	/**
	 * @param fromSource 是否来自第三方页面，true:是
	 */
	public void download(boolean fromSource) {
		this.fromSource = fromSource;
		Requester.requestThirdPage(handler, sourceId);
	}
	/**
	 * Only the one reply code is handled, and the reply is dropped unless status is "0" and
	 * source_url is non-empty. Returning false lets the Handler run its own handleMessage as well.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case -1171148: // third page response
				if (msg.obj != null) {
					GsonResponseObject.thirdSourceResp content = (GsonResponseObject.thirdSourceResp)msg.obj;
					if ("0".equals(content.status) && !TextUtils.isEmpty(content.source_url)) {
						// An empty content_src or content_play falls back to content. For example,
						// content_src "" with content "hello" becomes "hello".
						if (content.content_src == null || "".equals(content.content_src)) {
							if (content.content != null && !content.content.equals("")) {
								content.content_src = content.content;
							}
						}
						if (content.content_play == null || "".equals(content.content_play)) {
							if (content.content != null && !content.content.equals("")) {
								content.content_play = content.content;
							}
						}
						try {
							// A non-null lib_name is treated as a package name. If that package is
							// installed but has no launcher activity, openApp starts nothing and
							// no dialog appears either.
							if (null != content.lib_name) {
								DownloadApkUtils.openApp(context, content.lib_name);
							} else {
								// When fromSource is true, content_src is the dialog's fourth
								// argument; otherwise content_play is.
								if (fromSource) {
									DialogUtils.SendDownloadDialog(context, content.title, content.content,
											content.content_src, content.source_url, content.lib_name, sourceId);
								} else {
									DialogUtils.SendDownloadDialog(context, content.title, content.content,
											content.content_play, content.source_url, content.lib_name, sourceId);
								}
							}
						} catch (PackageManager.NameNotFoundException e) {
							// getPackageInfo throws this when the package is not installed, so the
							// user is offered the download instead.
							if (fromSource) {
								DialogUtils.SendDownloadDialog(context, content.title, content.content,
										content.content_src, content.source_url, content.lib_name, sourceId);
							} else {
								DialogUtils.SendDownloadDialog(context, content.title, content.content,
										content.content_play, content.source_url, content.lib_name, sourceId);
							}
						}
					}
				}
				break;

			default:
				break;
		}
		return false;
	}
	/**
	 * 打开其它应用程序
	 *
	 * @param context
	 *            上下文
	 * @param pkgname
	 *            包名字符串
	 * @throws android.content.pm.PackageManager.NameNotFoundException
	 */
	public static void openApp(Context context, String pkgname,boolean flag)
			throws PackageManager.NameNotFoundException {
		PackageManager packageManager = context.getPackageManager();
		// 通过包名获得Intent.
		Intent intent = packageManager
				.getLaunchIntentForPackage(pkgname);
		// getLaunchIntentForPackage returns null when the package has no launch intent; then
		// nothing starts and no exception is raised.
		if (intent != null) {
			context.startActivity(intent);
		}
	}
	/**
	 * 打开其它应用程序
	 *
	 * @param context
	 *            上下文
	 * @param packageName
	 *            包名字符串
	 * @throws android.content.pm.PackageManager.NameNotFoundException
	 */
	public static void openApp(Context context, String packageName)
			throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		// Throws NameNotFoundException when the package is not installed, which handleMessage
		// relies on to fall back to the dialog.
		PackageInfo pi = pm.getPackageInfo(packageName, 0);
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(pi.packageName);
		List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);

		// Only the first launcher activity found is used, and an empty result means nothing is
		// started.
		ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
		if (ri != null) {
			String packageName1 = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Pairs the given package name with the class name of the activity that was found.
			ComponentName cn = new ComponentName(packageName, className);
			intent.setComponent(cn);
			context.startActivity(intent);
		}
	}
}
