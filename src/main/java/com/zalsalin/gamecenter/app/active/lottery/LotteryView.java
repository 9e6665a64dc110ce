package com.zalsalin.gamecenter.app.active.lottery;

import com.zalsalin.gamecenter.model.entity.rsp.ActivePrizeInfoListRsp;
import com.zalsalin.gamecenter.model.entity.rsp.PrizeInfoListRsp;

import java.util.List;

/** What the download-to-draw presenter shows. */
public interface LotteryView {
	void showLotteryInfo(ActivePrizeInfoListRsp rsp);

	void onLotteryListFailed();

	void showWinningList(List<String> items);

	void onDrawSuccess(PrizeInfoListRsp rsp);

	void onDrawFailed();

	void showDrawCount(String drawCount);

	void onNoData();

	void showLoading();

	void hideLoading();
}
