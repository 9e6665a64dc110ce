package com.zalsalin.gamecenter.app.management.lottery;

import com.zalsalin.gamecenter.model.entity.rsp.PrizeInfoListRsp;

/** What the points lottery presenter shows. */
public interface LotteryView {
	void onPrizeListLoaded(PrizeInfoListRsp rsp);

	void onPrizeListFailed();

	void onDrawResult(PrizeInfoListRsp rsp);

	void onDrawFailed();

	void showLoading();

	void hideLoading();
}
