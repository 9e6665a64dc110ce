package com.zalsalin.gamecenter.app.recommend.template;

import com.zalsalin.gamecenter.model.entity.GameInfo;

import java.util.List;

/** What the game list presenter shows. */
public interface TemplateListView {
	void showGames(List<GameInfo> games);

	void showLoading();

	void hideLoading();

	void onLoadFailed();

	void onNoMorePages();

	void onHasMorePages();
}
