package com.zalsalin.gamecenter.app.management.mygoods;

/** Loads the user's goods or prizes. */
public interface GoodsController {
	void loadGoods(String uid, String type);
}
