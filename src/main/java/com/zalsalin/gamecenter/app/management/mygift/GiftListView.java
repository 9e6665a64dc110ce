package com.zalsalin.gamecenter.app.management.mygift;

import com.zalsalin.gamecenter.model.entity.GiftInfo;

import java.util.List;

/** What the gift loader shows; an error falls back to the empty state unless the view shows its own. */
public interface GiftListView {
	void showGifts(List<GiftInfo> gifts);

	void showLoading();

	void showContent();

	default void showEmpty() {
	}

	default void showError() {
		showEmpty();
	}
}
