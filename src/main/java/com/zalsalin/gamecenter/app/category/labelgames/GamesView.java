package com.zalsalin.gamecenter.app.category.labelgames;

import com.zalsalin.gamecenter.model.entity.GameInfo;

import java.util.ArrayList;

/** What the label games presenter shows. */
public interface GamesView {
	void onLoadFinished(boolean success);

	void showLoadingDialog();

	void dismissLoadingDialog();

	void showGames(ArrayList<GameInfo> games);
}
