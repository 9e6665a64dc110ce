package com.zalsalin.railwifi.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Loading of a sign-in prize's picture: the picture shows once it is there; one that fails stays hidden. */
class PrizeIconImageListener extends SimpleImageLoadingListener {

	PrizeIconImageListener(UserSignActivity.SignPrizeAdapter adapter) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
	}
}
