package com.zalsalin.railwifi.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;

/** The share picture for Weibo has loaded (or could not be): the message's text goes to Weibo with the picture. */
class WeiboShareImageCallback extends SimpleImageLoadingListener {
	private final FakeShareActivity activity;
	private final WeiboMultiMessage message;

	WeiboShareImageCallback(FakeShareActivity activity, WeiboMultiMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		share(ClientShare.savePicture(activity, loadedImage, "weibo"));
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		share(null);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		share(null);
	}

	private void share(String picture) {
		String title = message.textObject == null ? null : message.textObject.title;
		String text = message.textObject == null ? "" : message.textObject.text;
		if (!ClientShare.send(activity, ClientShare.WEIBO, title, text, picture)) {
			MainApplication.showToast(R.drawable.qjts_02, "您还没有安装微博");
			activity.finish();
		}
	}
}
