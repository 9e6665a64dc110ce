package com.zalsalin.railwifi.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** The share picture for QQ / QZone has loaded: it is kept as a file and the share goes out with it (or with the address when it failed). */
class QqImageLoadCallback extends SimpleImageLoadingListener {
	private final FakeShareActivity activity;
	private final Bundle bundle;
	private final boolean single;

	QqImageLoadCallback(FakeShareActivity activity, Bundle bundle, boolean single) {
		this.activity = activity;
		this.bundle = bundle;
		this.single = single;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		String path = ClientShare.savePicture(activity, loadedImage, "qq");
		activity.postShareBundle(bundle, path != null ? path : imageUri, single);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.postShareBundle(bundle, imageUri, single);
	}
}
