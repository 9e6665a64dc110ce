package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hands a share to the client app of a channel (WeChat, Weibo, QQ) through the system's send intent; used by
 * FakeShareActivity's share steps. Request 765 brings the share screen back to close itself.
 */
final class ClientShare {
	static final String WECHAT = "com.tencent.mm";
	static final String WEIBO = "com.sina.weibo";
	static final String QQ = "com.tencent.mobileqq";
	static final int REQUEST_DONE = 765;

	private ClientShare() {
	}

	static boolean installed(Activity activity, String packageName) {
		try {
			activity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Sends text (and the picture file, if any) to the client; false when the client is not there. */
	static boolean send(Activity activity, String packageName, String subject, String text, String imagePath) {
		if (!installed(activity, packageName)) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(packageName);
		if (!TextUtils.isEmpty(subject)) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		intent.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
		if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		} else {
			intent.setType("text/plain");
		}
		try {
			activity.startActivityForResult(intent, REQUEST_DONE);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** Keeps the share picture in the app's cache (one file a channel); null when there is none or it can't be written. */
	static String savePicture(Activity activity, Bitmap bitmap, String name) {
		if (bitmap == null) {
			return null;
		}
		File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
				"share_" + name + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getAbsolutePath() : null;
		} catch (IOException e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
					// nothing more to do
				}
			}
		}
	}
}
