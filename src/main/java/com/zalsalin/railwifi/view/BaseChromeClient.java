package com.zalsalin.railwifi.view;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the H5 pages that tells its screen when a video enters or leaves full screen.
 */
public class BaseChromeClient extends WebChromeClient {

	public interface ToggledFullscreenCallback {
		void toggledFullscreen(boolean fullscreen);
	}

	protected ToggledFullscreenCallback fullscreenCallback;

	public void setFullscreenCallback(ToggledFullscreenCallback callback) {
		this.fullscreenCallback = callback;
	}
}
