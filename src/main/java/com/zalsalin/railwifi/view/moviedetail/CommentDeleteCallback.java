package com.zalsalin.railwifi.view.moviedetail;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of DeleteCommentRequest, posted to the detail view's Handler as -1170942; a failure posts it without obj.
 */
class CommentDeleteCallback implements HttpResponse<GsonResponseObject.DeleteCommentResp> {
	private final MovieDetailView owner;

	CommentDeleteCallback(MovieDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(GsonResponseObject.DeleteCommentResp data) {
		owner.handler.obtainMessage(-1170942, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		owner.handler.obtainMessage(-1170942).sendToTarget();
	}
}
