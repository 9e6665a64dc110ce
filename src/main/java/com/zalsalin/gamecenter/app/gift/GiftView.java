package com.zalsalin.gamecenter.app.gift;

import com.zalsalin.gamecenter.model.entity.GiftInfo;
import com.zalsalin.gamecenter.model.entity.InstalledGameGiftInfo;

import java.util.List;

/** What the gift centre presenter shows. */
public interface GiftView {
	void onRefresh();

	void onNoMorePages();

	void onLoadFailed();

	void showInstalledGifts(List<InstalledGameGiftInfo> gifts);

	void showGifts(List<GiftInfo> gifts);

	void showLoading();

	void hideLoading();
}
