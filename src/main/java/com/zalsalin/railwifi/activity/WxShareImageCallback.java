package com.zalsalin.railwifi.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.share.ShareParams;

/**
 * The share picture for WeChat has loaded (or could not be): the link with title and text goes to a friend or the
 * timeline (channel wx / pyq on the link), with the picture when there is one.
 */
class WxShareImageCallback extends SimpleImageLoadingListener {
	private final FakeShareActivity activity;
	private final ShareParams params;
	private final boolean timeline;

	WxShareImageCallback(FakeShareActivity activity, ShareParams params, boolean timeline, IWXAPI api) {
		this.activity = activity;
		this.params = params;
		this.timeline = timeline;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		share(ClientShare.savePicture(activity, loadedImage, "wx"));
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
		String url = activity.appendChannel(params.getTargetUrl(), timeline ? "pyq" : "wx");
		String text = (timeline ? params.getTitle() : params.getContent()) + " " + (url == null ? "" : url);
		if (!ClientShare.send(activity, ClientShare.WECHAT, params.getTitle(), text, picture)) {
			MainApplication.showToast(R.drawable.qjts_02, "您还没有安装微信");
			activity.finish();
		}
	}
}
