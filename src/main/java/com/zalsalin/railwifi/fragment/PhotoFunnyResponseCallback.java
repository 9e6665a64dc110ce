package com.zalsalin.railwifi.fragment;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of PhotoFunnyRequest (funny pictures), posted to the fragment's Handler as -1171054; a failure posts it without obj.
 */
class PhotoFunnyResponseCallback implements HttpResponse<GsonResponseObject.PhotoFunnyInfoResp> {
	private final PlayyouPhotoHappyFragment owner;

	PhotoFunnyResponseCallback(PlayyouPhotoHappyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.PhotoFunnyInfoResp data) {
		owner.handler.obtainMessage(-1171054, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171054).sendToTarget();
	}
}
