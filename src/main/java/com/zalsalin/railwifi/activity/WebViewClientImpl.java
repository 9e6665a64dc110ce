package com.zalsalin.railwifi.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page loading of the H5 screen: web links open in the same view (with the user cookies set first), other schemes
 * (market, tel, apps) go to the system, at most one market request a second; a failed load shows the no-network
 * page, a later good load hides it; the title remembered for a page comes back when it is shown again.
 */
class WebViewClientImpl extends WebViewClient {
	private final CommHtmlActivity activity;

	WebViewClientImpl(CommHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			activity.setUserCookies(url);
			activity.loadNetWebCount++;
			view.loadUrl(url);
			return true;
		}
		if (url.startsWith("market://")) {
			long now = System.currentTimeMillis();
			if (now - activity.lastMarketRequestTime < 1000) {
				return true;
			}
			activity.lastMarketRequestTime = now;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.isLoadError = false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.isLoadError = true;
		activity.showNotNet();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (!activity.isLoadError) {
			activity.hideNotNet();
		}
		String title = activity.titleMap.get(url);
		if (title != null) {
			activity.setTitleText(title);
		}
	}
}
