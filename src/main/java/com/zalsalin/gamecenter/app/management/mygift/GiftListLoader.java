package com.zalsalin.gamecenter.app.management.mygift;

import android.content.Context;

import com.zalsalin.gamecenter.model.entity.GiftInfo;
import com.zalsalin.gamecenter.model.entity.rsp.GiftInfoListRsp;
import com.zalsalin.gamecenter.model.entity.rsp.MyGiftListRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;
import com.zalsalin.railwifi.network.Requester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Requests the gifts the user received, or the gifts of a game with the user's codes filled in. */
public class GiftListLoader implements GiftListController {

	public static final String PATH_MY_GIFTS = "/rw/game/gift/mine.html";
	public static final String PATH_GAME_GIFTS = "/rw/game/gift/list.html";

	private final GiftListView view;

	public GiftListLoader(Context context, GiftListView view) {
		this.view = view;
	}

	@Override
	public void loadGifts() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", Requester.getUserid());
		view.showLoading();
		GameApi.post(PATH_MY_GIFTS, params, MyGiftListRsp.class, new GameApi.Listener<MyGiftListRsp>() {
			@Override
			public void onSuccess(MyGiftListRsp rsp) {
				show(rsp.list);
			}

			@Override
			public void onFailure(LKException e) {
				view.showError();
			}
		});
	}

	@Override
	public void loadGifts(String objectId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("object_id", objectId);
		params.put("user_id", Requester.getUserid());
		view.showLoading();
		GameApi.post(PATH_GAME_GIFTS, params, GiftInfoListRsp.class, new GameApi.Listener<GiftInfoListRsp>() {
			@Override
			public void onSuccess(GiftInfoListRsp rsp) {
				show(rsp.getList());
			}

			@Override
			public void onFailure(LKException e) {
				view.showError();
			}
		});
	}

	private void show(List<GiftInfo> list) {
		view.showContent();
		view.showGifts(list == null ? new ArrayList<GiftInfo>() : list);
	}
}
