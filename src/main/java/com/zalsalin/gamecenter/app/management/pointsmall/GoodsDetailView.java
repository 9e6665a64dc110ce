package com.zalsalin.gamecenter.app.management.pointsmall;

import com.zalsalin.gamecenter.model.entity.rsp.GoodsDetailRsp;

/** What the goods detail presenter shows. */
public interface GoodsDetailView {
	void showDetail(GoodsDetailRsp detail);

	void onExchangeResult(String errorCode, String message, String errorMsg);

	void onRequestStart();

	void showLoading();

	void hideLoading();
}
