package com.zalsalin.railwifi.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread Handler of the tip result screen (its closing timer).
 */
class ResultHandler extends Handler {
	private final DaShangResultActivity activity;

	ResultHandler(DaShangResultActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
