package com.zalsalin.railwifi.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of the loading page request made when the app comes back to the front: the splash images are
 * fetched into the image cache, so the next start can show them at once.
 */
class LoadingPageCallback implements HttpResponse<GsonResponseObject.LoadingPageResp> {
	private final BaseActivity activity;

	LoadingPageCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GsonResponseObject.LoadingPageResp resp) {
		if (resp == null || !"0".equals(resp.status) || resp.imgs == null) {
			return;
		}
		for (GsonResponseObject.LoadingImage img : resp.imgs) {
			if (img != null && img.img_path != null && (img.img_path.startsWith("http://") || img.img_path.startsWith("https://"))) {
				ImageLoader.getInstance().loadImage(img.img_path, null);
			}
		}
	}

	@Override
	public void onException(LKException exception) {
	}
}
