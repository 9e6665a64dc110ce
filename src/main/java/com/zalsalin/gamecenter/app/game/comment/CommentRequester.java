package com.zalsalin.gamecenter.app.game.comment;

import com.zalsalin.gamecenter.model.entity.rsp.GameCommentRsp;
import com.zalsalin.gamecenter.model.entity.rsp.GameReportCommentRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Requests a game's comments after the cursor (the last comment id; empty for the first page), for the version
 * the user has, and sends new comments.
 */
class CommentRequester implements GameCommentLoader {

	public static final String PATH_LIST = "/rw/game/comment/list.html";
	public static final String PATH_ADD = "/rw/game/comment/add.html";

	private final GameCommentView view;
	private Call call;

	CommentRequester(GameCommentView view) {
		this.view = view;
	}

	@Override
	public void loadComments(String objectId, String userId, final String cursor, String version) {
		cancel();
		Map<String, String> params = new HashMap<String, String>();
		params.put("object_id", objectId);
		params.put("user_id", userId == null ? "" : userId);
		params.put("commentid", cursor == null ? "" : cursor);
		params.put("version", version == null ? "" : version);
		if (cursor == null || cursor.length() == 0) {
			view.showLoading();
		}
		call = GameApi.post(PATH_LIST, params, GameCommentRsp.class, new GameApi.Listener<GameCommentRsp>() {
			@Override
			public void onSuccess(GameCommentRsp rsp) {
				view.hideLoading();
				view.hideLoadingView();
				view.showComments(rsp);
				if ((rsp.cmlist == null || rsp.cmlist.isEmpty()) && (cursor == null || cursor.length() == 0)) {
					view.showEmptyView();
				}
			}

			@Override
			public void onFailure(LKException e) {
				view.hideLoading();
				view.onLoadFailed();
			}
		});
	}

	@Override
	public void cancel() {
		if (call != null) {
			call.cancel();
			call = null;
		}
	}

	@Override
	public void submitComment(String objectId, String userId, String starLevel, String content, String version) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("object_id", objectId);
		params.put("user_id", userId == null ? "" : userId);
		params.put("star_level", starLevel);
		params.put("content", content);
		params.put("version", version == null ? "" : version);
		GameApi.post(PATH_ADD, params, GameReportCommentRsp.class, new GameApi.Listener<GameReportCommentRsp>() {
			@Override
			public void onSuccess(GameReportCommentRsp rsp) {
				view.onCommentResult(true);
			}

			@Override
			public void onFailure(LKException e) {
				view.onCommentResult(false);
			}
		});
	}
}
