package com.zalsalin.gamecenter.app.management.pointsmall;

/** Loads goods and exchanges them for points. */
public interface GoodsDetailPresenter {
	void loadDetail(String goodsId);

	void requestExchange(String goodsId, String uid, String nickName, String account, String type);
}
