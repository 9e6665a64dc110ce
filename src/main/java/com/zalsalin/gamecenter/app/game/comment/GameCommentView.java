package com.zalsalin.gamecenter.app.game.comment;

import com.zalsalin.gamecenter.model.entity.rsp.GameCommentRsp;

/** What the comment loader shows. */
public interface GameCommentView {
	void showLoading();

	void hideLoading();

	void showComments(GameCommentRsp rsp);

	void onCommentResult(boolean result);

	void onNoNextPage();

	void onHasNextPage();

	void showEmptyView();

	void onLoadFailed();

	void hideLoadingView();
}
