package com.zalsalin.gamecenter.app.recommend.template;

import android.content.Context;

import com.zalsalin.gamecenter.model.entity.rsp.LabelGamesRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Requests the games of a label (or channel) and of a category; level "1" is a whole category, "2" one of its
 * sub-labels. Pages count from 1; reset starts again.
 */
public class GameTemplatePresenter implements TemplatePresenter {

	public static final String PATH_LABEL_GAMES = "/rw/game/label/games.html";
	public static final String PATH_CATEGORY_GAMES = "/rw/game/category/games.html";

	private final TemplateListView view;
	private String pageTag;
	private int page = 0;
	private Call call;
	private boolean loading;

	public GameTemplatePresenter(Context context, TemplateListView view) {
		this.view = view;
	}

	@Override
	public void setPageTag(String tag) {
		this.pageTag = tag;
	}

	@Override
	public void loadCategoryGames(String labelId, String level) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("label_id", labelId);
		params.put("level", level);
		load(PATH_CATEGORY_GAMES, params);
	}

	@Override
	public void loadGames(String labelId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("label_id", labelId);
		load(PATH_LABEL_GAMES, params);
	}

	private void load(String path, Map<String, String> params) {
		if (loading) {
			return;
		}
		loading = true;
		final int next = page + 1;
		params.put("page", String.valueOf(next));
		params.put("page_tag", pageTag == null ? "" : pageTag);
		if (next == 1) {
			view.showLoading();
		}
		call = GameApi.post(path, params, LabelGamesRsp.class, new GameApi.Listener<LabelGamesRsp>() {
			@Override
			public void onSuccess(LabelGamesRsp rsp) {
				loading = false;
				page = next;
				view.hideLoading();
				view.showGames(rsp.list);
				if ("1".equals(rsp.isNextPage)) {
					view.onHasMorePages();
				} else {
					view.onNoMorePages();
				}
			}

			@Override
			public void onFailure(LKException e) {
				loading = false;
				view.hideLoading();
				view.onLoadFailed();
			}
		});
	}

	@Override
	public void reset() {
		if (call != null) {
			call.cancel();
		}
		page = 0;
		loading = false;
	}
}
