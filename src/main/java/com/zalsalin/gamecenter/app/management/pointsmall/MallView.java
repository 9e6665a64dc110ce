package com.zalsalin.gamecenter.app.management.pointsmall;

import com.zalsalin.gamecenter.model.entity.GoodsInfo;

import java.util.List;

/** What the points mall presenter shows. */
public interface MallView {
	void onGoodsLoaded(List<GoodsInfo> list);

	void onLoadFailed();

	void showLoadingView();

	void hideLoadingView();

	void onNoMoreData();
}
