package com.zalsalin.gamecenter.app.game.gift.view;

import android.content.Context;

import com.zalsalin.gamecenter.model.entity.rsp.GetGiftRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;
import com.zalsalin.railwifi.network.Requester;

import java.util.HashMap;
import java.util.Map;

/** Asks the server for a gift's activation code; the reply becomes the row's gift. */
public class GiftItemPresenter implements GiftActionPresenter {

	public static final String PATH = "/rw/game/gift/get.html";

	private final GiftActionCallback callback;

	public GiftItemPresenter(Context context, GiftActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void receiveGift(String giftId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gift_id", giftId);
		params.put("user_id", Requester.getUserid());
		callback.showLoading();
		GameApi.post(PATH, params, GetGiftRsp.class, new GameApi.Listener<GetGiftRsp>() {
			@Override
			public void onSuccess(GetGiftRsp rsp) {
				callback.hideLoading();
				callback.updateGift(rsp.parse2GiftInfo(rsp));
			}

			@Override
			public void onFailure(LKException e) {
				callback.hideLoading();
				callback.showGetFailed();
			}
		});
	}
}
