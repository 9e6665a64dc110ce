package com.zalsalin.gamecenter.app.management.pointsmall;

/** Loads the goods of the points mall by pages. */
public interface MallPresenter {
	void loadGoods();

	void reload();
}
