package com.zalsalin.railwifi.activity;

import android.os.Bundle;

import com.tencent.tauth.UiError;

/**
 * Shares to a QQ friend ("title", "summary", "targetUrl", pictures under "imageUrl"); the answer goes to the
 * screen's QQ listener, which closes it.
 */
class QqShareTask implements Runnable {
	private final FakeShareActivity activity;
	private final Bundle bundle;

	QqShareTask(FakeShareActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		share(activity, bundle, firstImage(bundle));
	}

	static String firstImage(Bundle bundle) {
		Object images = bundle.get("imageUrl");
		if (images instanceof String) {
			return (String) images;
		}
		if (images instanceof java.util.List && !((java.util.List<?>) images).isEmpty()) {
			Object first = ((java.util.List<?>) images).get(0);
			return first == null ? null : first.toString();
		}
		return null;
	}

	static void share(FakeShareActivity activity, Bundle bundle, String image) {
		String text = bundle.getString("summary", "") + " " + bundle.getString("targetUrl", "");
		String picture = image != null && !image.startsWith("http") ? image : null;
		if (!ClientShare.send(activity, ClientShare.QQ, bundle.getString("title"), text.trim(), picture)) {
			activity.qqListener.onError(new UiError(-1, "您还没有安装QQ", null));
		}
	}
}
