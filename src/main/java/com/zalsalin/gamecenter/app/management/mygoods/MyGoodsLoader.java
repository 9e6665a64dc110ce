package com.zalsalin.gamecenter.app.management.mygoods;

import android.content.Context;

import com.zalsalin.gamecenter.model.entity.rsp.MyGoodsInfoListRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;

import java.util.HashMap;
import java.util.Map;

/** Requests the goods a user got; an empty type means gifts (exchanges), any other type prizes. */
public class MyGoodsLoader implements GoodsController {

	public static final String PATH = "/rw/game/mygoods.html";

	private final GoodsListView view;

	public MyGoodsLoader(Context context, GoodsListView view) {
		this.view = view;
	}

	@Override
	public void loadGoods(String uid, String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", uid);
		params.put("type", type == null ? "" : type);
		view.showLoading();
		GameApi.post(PATH, params, MyGoodsInfoListRsp.class, new GameApi.Listener<MyGoodsInfoListRsp>() {
			@Override
			public void onSuccess(MyGoodsInfoListRsp rsp) {
				view.showGoods(rsp.list);
			}

			@Override
			public void onFailure(LKException e) {
				view.showGoods(null);
			}
		});
	}
}
