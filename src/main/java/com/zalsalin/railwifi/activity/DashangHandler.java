package com.zalsalin.railwifi.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread Handler of the movie screen's tip ("打赏") button timing.
 */
class DashangHandler extends Handler {
	private final MovieDetailActivity activity;

	DashangHandler(MovieDetailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
