package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of BookDetailsRequest, posted to BookDetailActivity's Handler as -1171063; a refusal posts the refused reply, a failure no obj.
 */
class BookDetailsCallback implements HttpResponse<GsonResponseObject.BookDetailsResp> {
	private final BookDetailActivity owner;

	BookDetailsCallback(BookDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.BookDetailsResp data) {
		owner.handler.obtainMessage(-1171063, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171063, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.BookDetailsResp.class)).sendToTarget();
	}
}
