package com.zalsalin.railwifi.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Loading of the song's source logo: the icon, hidden while it loads, shows once loaded. */
class SourceLogoLoadListener extends SimpleImageLoadingListener {
	private final SingleSongDetailActivity activity;

	SourceLogoLoadListener(SingleSongDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.sendIcon.setVisibility(View.VISIBLE);
	}
}
