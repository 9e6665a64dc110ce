package com.zalsalin.gamecenter.app.management.pointsmall.view;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalsalin.railwifi.R;

/** A goods picture that fails to load shows the plain placeholder. */
class GoodsImageCallback extends SimpleImageLoadingListener {

	GoodsImageCallback(GoodsItemView view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(R.drawable.gc_default_image);
		}
	}
}
