package com.zalsalin.railwifi.activity;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.zalsalin.railwifi.view.BaseChromeClient;

/**
 * A page video in full screen: landscape, no title bar, no status bar; back to normal when it leaves.
 */
class FullscreenCallback implements BaseChromeClient.ToggledFullscreenCallback {
	private final CommHtmlActivity activity;

	FullscreenCallback(CommHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void toggledFullscreen(boolean fullscreen) {
		if (fullscreen) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			activity.getTitleBar().setVisibility(android.view.View.GONE);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			activity.getTitleBar().setVisibility(android.view.View.VISIBLE);
		}
	}
}
