package com.zalsalin.gamecenter.app.management.pointsmall;

import android.content.Context;

import com.zalsalin.gamecenter.model.entity.rsp.GoodsDetailRsp;
import com.zalsalin.gamecenter.model.entity.rsp.SendOrderRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests a goods detail, and the exchange of goods for the user's points; the server checks the points and
 * answers status "0" with the activation code, or another status with its message.
 */
public class GoodsDetailPresenterImpl implements GoodsDetailPresenter {

	public static final String PATH_DETAIL = "/rw/game/mall/goods/detail.html";
	public static final String PATH_EXCHANGE = "/rw/game/mall/exchange.html";

	private final GoodsDetailView view;

	public GoodsDetailPresenterImpl(Context context, GoodsDetailView view) {
		this.view = view;
	}

	@Override
	public void loadDetail(String goodsId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("object_id", goodsId);
		view.showLoading();
		GameApi.post(PATH_DETAIL, params, GoodsDetailRsp.class, new GameApi.Listener<GoodsDetailRsp>() {
			@Override
			public void onSuccess(GoodsDetailRsp rsp) {
				view.hideLoading();
				view.showDetail(rsp);
			}

			@Override
			public void onFailure(LKException e) {
				view.hideLoading();
			}
		});
	}

	@Override
	public void requestExchange(String goodsId, String uid, String nickName, String account, String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("object_id", goodsId);
		params.put("user_id", uid);
		params.put("nick_name", nickName);
		params.put("account", account);
		params.put("type", type);
		view.onRequestStart();
		view.showLoading();
		GameApi.post(PATH_EXCHANGE, params, SendOrderRsp.class, new GameApi.Listener<SendOrderRsp>() {
			@Override
			public void onSuccess(SendOrderRsp rsp) {
				view.hideLoading();
				view.onExchangeResult(rsp.status, rsp.activation_code, rsp.msg);
			}

			@Override
			public void onFailure(LKException e) {
				view.hideLoading();
				if (e.getJson() != null) {
					view.onExchangeResult(e.getJson().optString("status"), null, e.getJson().optString("msg"));
				} else {
					view.onExchangeResult("-1", null, null);
				}
			}
		});
	}
}
