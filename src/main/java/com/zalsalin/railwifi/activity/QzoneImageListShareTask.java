package com.zalsalin.railwifi.activity;

import android.os.Bundle;

/** Shares to QZone with a list of pictures ("imageUrl" a list; the first goes along). */
class QzoneImageListShareTask implements Runnable {
	private final FakeShareActivity activity;
	private final Bundle bundle;

	QzoneImageListShareTask(FakeShareActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		QqShareTask.share(activity, bundle, QqShareTask.firstImage(bundle));
	}
}
