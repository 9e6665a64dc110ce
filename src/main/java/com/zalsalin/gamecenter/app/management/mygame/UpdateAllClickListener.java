package com.zalsalin.gamecenter.app.management.mygame;

import android.view.View;

import com.zalsalin.gamecenter.model.download.manager.DownloadManager;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.utils.NetworkUtils;

/** Update all: over mobile data the user is asked first; over Wi-Fi every update that is not running starts. */
class UpdateAllClickListener implements View.OnClickListener {

	private final UpdateGameFragment fragment;

	UpdateAllClickListener(UpdateGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if ("wifi".equals(NetworkUtils.getNetworkType(MainApplication.getAppContext()))) {
			updateAll(fragment);
		} else {
			fragment.showMobileDataTips();
		}
	}

	static void updateAll(UpdateGameFragment fragment) {
		for (UpdateGameInfo game : fragment.games) {
			int state = game.getDownloadBean().state;
			if (state == -1 || state == 3 || state == 4 || state == 5) {
				DownloadManager.getInstance().start(game);
			}
		}
		fragment.adapter.notifyDataSetChanged();
	}
}
