package com.zalsalin.railwifi.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Loading of a goods picture in the prize dialog: shown once loaded (the placeholder stays when it fails). */
class PrizeDetailImageListener extends SimpleImageLoadingListener {

	PrizeDetailImageListener(UserSignActivity.PrizeDialogAdapter adapter) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}
}
