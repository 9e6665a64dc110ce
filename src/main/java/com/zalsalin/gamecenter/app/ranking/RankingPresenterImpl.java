package com.zalsalin.gamecenter.app.ranking;

import android.content.Context;

import com.zalsalin.gamecenter.model.entity.rsp.RankingRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;

import java.util.HashMap;
import java.util.Map;

/** Requests the rankings: an empty type gives the list of rankings (channellist), a type its games (list). */
public class RankingPresenterImpl implements RankingPresenter {

	public static final String PATH = "/rw/game/ranking.html";

	private final RankingView view;

	public RankingPresenterImpl(Context context, RankingView view) {
		this.view = view;
	}

	@Override
	public void loadRankingTitles(String type) {
		load(type, true);
	}

	@Override
	public void loadRankingGames(String type) {
		load(type, false);
	}

	private void load(String type, final boolean titles) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type == null ? "" : type);
		view.showLoading();
		GameApi.post(PATH, params, RankingRsp.class, new GameApi.Listener<RankingRsp>() {
			@Override
			public void onSuccess(RankingRsp rsp) {
				view.hideLoading();
				if (titles) {
					view.onTitlesLoaded(rsp.channellist);
				} else {
					view.onGamesLoaded(rsp.list);
				}
			}

			@Override
			public void onFailure(LKException e) {
				view.hideLoading();
				view.showNetworkError();
			}
		});
	}
}
