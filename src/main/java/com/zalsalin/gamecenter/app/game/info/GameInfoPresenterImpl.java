package com.zalsalin.gamecenter.app.game.info;

import com.zalsalin.gamecenter.model.entity.rsp.GameDetailRsp;
import com.zalsalin.gamecenter.model.entity.rsp.GameReportRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;
import com.zalsalin.railwifi.network.Requester;

import java.util.HashMap;
import java.util.Map;

/** Sends a report about a game for the logged-in user. */
public class GameInfoPresenterImpl implements GameInfoPresenter {

	public static final String PATH = "/rw/game/report.html";

	private final GameInfoView view;

	public GameInfoPresenterImpl(GameInfoView view) {
		this.view = view;
	}

	@Override
	public void reportGame(GameDetailRsp detail) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("object_id", detail.object_id);
		params.put("user_id", Requester.getUserid());
		view.onLoadStart();
		GameApi.post(PATH, params, GameReportRsp.class, new GameApi.Listener<GameReportRsp>() {
			@Override
			public void onSuccess(GameReportRsp rsp) {
				view.onLoadFinish();
				view.showReportResult(true);
			}

			@Override
			public void onFailure(LKException e) {
				view.onLoadFinish();
				view.showReportResult(false);
			}
		});
	}
}
