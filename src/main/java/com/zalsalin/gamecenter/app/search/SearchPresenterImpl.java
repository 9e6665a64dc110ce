package com.zalsalin.gamecenter.app.search;

import android.content.Context;

import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.rsp.LabelGamesRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Asks the server for the games matching a keyword. */
public class SearchPresenterImpl implements SearchPresenter {

	public static final String PATH = "/rw/game/search.html";

	private final SearchResultListener listener;

	public SearchPresenterImpl(Context context, SearchResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void search(String keyword) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", keyword);
		listener.showProgressDialog();
		GameApi.post(PATH, params, LabelGamesRsp.class, new GameApi.Listener<LabelGamesRsp>() {
			@Override
			public void onSuccess(LabelGamesRsp rsp) {
				listener.dismissProgressDialog();
				listener.onSearchResult(rsp.list == null ? new ArrayList<GameInfo>() : rsp.list);
			}

			@Override
			public void onFailure(LKException e) {
				listener.dismissProgressDialog();
				listener.onSearchError(e);
			}
		});
	}
}
