package com.zalsalin.railwifi.activity;

import android.os.Bundle;

/** Shares to QZone with one picture ("imageUrl" a text); the QQ client carries QZone posts. */
class QzoneShareTask implements Runnable {
	private final FakeShareActivity activity;
	private final Bundle bundle;

	QzoneShareTask(FakeShareActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		QqShareTask.share(activity, bundle, QqShareTask.firstImage(bundle));
	}
}
