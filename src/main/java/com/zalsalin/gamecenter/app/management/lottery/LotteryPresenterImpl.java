package com.zalsalin.gamecenter.app.management.lottery;

import android.content.Context;

import com.zalsalin.gamecenter.model.entity.rsp.PrizeInfoListRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests the prize board (prizes, the user's points and draws left, the cost of a draw) and a draw; the
 * server decides the prize (items[0]) and returns the new draw count and points.
 */
public class LotteryPresenterImpl implements LotteryPresenter {

	public static final String PATH_PRIZES = "/rw/game/lottery/prizes.html";
	public static final String PATH_DRAW = "/rw/game/lottery/draw.html";

	private final LotteryView view;

	public LotteryPresenterImpl(Context context, LotteryView view) {
		this.view = view;
	}

	@Override
	public void loadPrizeList(String uid) {
		view.showLoading();
		GameApi.post(PATH_PRIZES, params(uid), PrizeInfoListRsp.class, new GameApi.Listener<PrizeInfoListRsp>() {
			@Override
			public void onSuccess(PrizeInfoListRsp rsp) {
				view.hideLoading();
				view.onPrizeListLoaded(rsp);
			}

			@Override
			public void onFailure(LKException e) {
				view.hideLoading();
				view.onPrizeListFailed();
			}
		});
	}

	@Override
	public void draw(String uid) {
		GameApi.post(PATH_DRAW, params(uid), PrizeInfoListRsp.class, new GameApi.Listener<PrizeInfoListRsp>() {
			@Override
			public void onSuccess(PrizeInfoListRsp rsp) {
				view.onDrawResult(rsp);
			}

			@Override
			public void onFailure(LKException e) {
				view.onDrawFailed();
			}
		});
	}

	private Map<String, String> params(String uid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", uid == null ? "" : uid);
		return params;
	}
}
