package com.zalsalin.gamecenter.app.game;

import com.zalsalin.gamecenter.model.entity.rsp.GameDetailRsp;

/** What the game detail presenter shows. */
public interface GameDetailView {
	void onLoadingStart();

	void onLoadingEnd();

	void onNoNetwork();

	void onNoData();

	void onLoadingHidden();

	void showDetail(GameDetailRsp detail);
}
