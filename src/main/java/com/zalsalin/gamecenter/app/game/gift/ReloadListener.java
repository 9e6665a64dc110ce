package com.zalsalin.gamecenter.app.game.gift;

import android.text.TextUtils;

import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;

/** Retry on a game's gift tab. */
class ReloadListener implements LoadingView.OnReLoadListener {

	private final GameDetailGiftFragment fragment;

	ReloadListener(GameDetailGiftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReLoad() {
		if (!TextUtils.isEmpty(fragment.objectId)) {
			fragment.giftLoader.loadGifts(fragment.objectId);
		}
	}
}
