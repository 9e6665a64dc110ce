package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of BookListRequest, posted to CustomTemplateActivity's Handler as -1171087; a failure posts it without obj.
 */
class BookListCallback implements HttpResponse<GsonResponseObject.bookListResp> {
	private final CustomTemplateActivity owner;

	BookListCallback(CustomTemplateActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.bookListResp data) {
		owner.handler.obtainMessage(-1171087, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171087).sendToTarget();
	}
}
