package com.zalsalin.railwifi.view.moviedetail;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of CommentListRequest (a page of comments), posted to the detail view's Handler as -1171084; a failure posts it without obj.
 */
class CommentListCallback implements HttpResponse<GsonResponseObject.commentListResp> {
	private final MovieDetailView owner;

	CommentListCallback(MovieDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.commentListResp data) {
		owner.handler.obtainMessage(-1171084, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1171084).sendToTarget();
	}
}
