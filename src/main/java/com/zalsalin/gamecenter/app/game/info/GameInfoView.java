package com.zalsalin.gamecenter.app.game.info;

/** What the info tab's presenter reports back. */
public interface GameInfoView {
	void onLoadStart();

	void onLoadFinish();

	void showReportResult(boolean success);
}
