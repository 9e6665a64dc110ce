package com.zalsalin.gamecenter.app.game;

import com.zalsalin.gamecenter.model.entity.rsp.GameDetailRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/** Requests a game's detail; a failure is shown as no network when offline, else as no data. */
public class GameDetailPresenterImpl implements GameDetailPresenter {

	public static final String PATH = "/rw/game/detail.html";

	private final GameDetailView view;

	public GameDetailPresenterImpl(GameDetailView view) {
		this.view = view;
	}

	@Override
	public void loadDetail(String gameId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("object_id", gameId);
		view.onLoadingStart();
		GameApi.post(PATH, params, GameDetailRsp.class, new GameApi.Listener<GameDetailRsp>() {
			@Override
			public void onSuccess(GameDetailRsp rsp) {
				view.onLoadingEnd();
				view.showDetail(rsp);
				view.onLoadingHidden();
			}

			@Override
			public void onFailure(LKException e) {
				view.onLoadingEnd();
				if ("disconnect".equals(NetworkUtils.getNetworkType(MainApplication.getAppContext()))) {
					view.onNoNetwork();
				} else {
					view.onNoData();
				}
			}
		});
	}
}
