package com.zalsalin.gamecenter.app.category.labelgames;

import com.zalsalin.gamecenter.app.recommend.template.GameTemplatePresenter;
import com.zalsalin.gamecenter.model.download.manager.DownloadManager;
import com.zalsalin.gamecenter.model.entity.rsp.LabelGamesRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;

import java.util.HashMap;
import java.util.Map;

/** Requests a page of a label's games; type "1" is a whole category, "2" a sub-label. */
public class LabelGamesPresenterImpl implements GamesPresenter {

	private final GamesView view;

	public LabelGamesPresenterImpl(GamesView view) {
		this.view = view;
	}

	@Override
	public void loadGames(String page, String labelId, String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("label_id", labelId);
		params.put("level", type);
		params.put("page", page);
		params.put("page_tag", "");
		view.showLoadingDialog();
		GameApi.post(GameTemplatePresenter.PATH_CATEGORY_GAMES, params, LabelGamesRsp.class, new GameApi.Listener<LabelGamesRsp>() {
			@Override
			public void onSuccess(LabelGamesRsp rsp) {
				view.dismissLoadingDialog();
				DownloadManager.getInstance().attachTasks(rsp.list);
				view.showGames(rsp.list);
				view.onLoadFinished(true);
			}

			@Override
			public void onFailure(LKException e) {
				view.dismissLoadingDialog();
				view.onLoadFinished(false);
			}
		});
	}
}
