package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.zalsalin.railwifi.view.BaseChromeClient;
import com.zalsalin.railwifi.view.VideoEnabledWebView;

/**
 * Chrome client of the H5 screen: a page's video goes full screen in the video layout (the page layout is hidden
 * meanwhile), the page title becomes the screen title unless the caller gave one, and a page's file input opens the
 * system file chooser.
 */
class VideoChromeClient extends BaseChromeClient {
	private final CommHtmlActivity activity;
	private final View nonVideoLayout;
	private final ViewGroup videoLayout;
	private final View loadingView;
	private final VideoEnabledWebView webView;
	private View videoView;
	private CustomViewCallback videoViewCallback;

	VideoChromeClient(CommHtmlActivity activity, View nonVideoLayout, ViewGroup videoLayout, View loadingView,
			VideoEnabledWebView webView) {
		this.activity = activity;
		this.nonVideoLayout = nonVideoLayout;
		this.videoLayout = videoLayout;
		this.loadingView = loadingView;
		this.webView = webView;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		videoView = view;
		videoViewCallback = callback;
		nonVideoLayout.setVisibility(View.INVISIBLE);
		videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		videoLayout.setVisibility(View.VISIBLE);
		if (fullscreenCallback != null) {
			fullscreenCallback.toggledFullscreen(true);
		}
	}

	@Override
	public void onHideCustomView() {
		if (videoView == null) {
			return;
		}
		videoLayout.setVisibility(View.INVISIBLE);
		videoLayout.removeView(videoView);
		nonVideoLayout.setVisibility(View.VISIBLE);
		if (videoViewCallback != null) {
			videoViewCallback.onCustomViewHidden();
		}
		videoView = null;
		videoViewCallback = null;
		if (fullscreenCallback != null) {
			fullscreenCallback.toggledFullscreen(false);
		}
	}

	@Override
	public View getVideoLoadingProgressView() {
		return loadingView;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (android.text.TextUtils.isEmpty(activity.riaTitle) && !android.text.TextUtils.isEmpty(title)) {
			activity.titleMap.put(view.getUrl(), title);
			activity.setTitleText(title);
		}
	}

	/** File input of a page (the WebView calls this by name). */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		activity.mUploadMessage = uploadMsg;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(android.text.TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
		activity.startActivityForResult(Intent.createChooser(intent, null), CommHtmlActivity.OPEN_FILE_CHOOSER_ACTIVITY);
	}
}
