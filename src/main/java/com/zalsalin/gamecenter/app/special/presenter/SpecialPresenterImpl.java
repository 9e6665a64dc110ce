package com.zalsalin.gamecenter.app.special.presenter;

import android.content.Context;

import com.zalsalin.gamecenter.app.special.SpecialListView;
import com.zalsalin.gamecenter.model.entity.rsp.SpecialInfoListRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;

import java.util.HashMap;
import java.util.Map;

/** Requests a special: its name, text and picture, and its games. */
public class SpecialPresenterImpl implements SpecialPresenter {

	public static final String PATH = "/rw/game/special/detail.html";

	private final SpecialListView view;

	public SpecialPresenterImpl(Context context, SpecialListView view) {
		this.view = view;
	}

	@Override
	public void loadSpecial(String objectId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("object_id", objectId);
		view.showLoading();
		GameApi.post(PATH, params, SpecialInfoListRsp.class, new GameApi.Listener<SpecialInfoListRsp>() {
			@Override
			public void onSuccess(SpecialInfoListRsp rsp) {
				view.hideLoading();
				view.showSpecialInfo(rsp);
				view.showGameList(rsp.list);
			}

			@Override
			public void onFailure(LKException e) {
				view.hideLoading();
				view.showLoadFailed();
			}
		});
	}
}
