package com.zalsalin.gamecenter.app.management.mygoods;

import com.zalsalin.gamecenter.model.entity.MyGoodsInfo;

import java.util.List;

/** What the my-goods loader shows. */
public interface GoodsListView {
	void showGoods(List<MyGoodsInfo> list);

	void showLoading();

	void showDialog();

	void hideDialog();
}
