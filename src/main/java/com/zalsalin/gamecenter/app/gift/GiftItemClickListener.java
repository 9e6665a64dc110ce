package com.zalsalin.gamecenter.app.gift;

import android.view.View;

import com.zalsalin.gamecenter.model.entity.InstalledGameGiftInfo;

/** Opens the gift tab of an installed game. */
class GiftItemClickListener implements View.OnClickListener {

	private final GiftActivity activity;
	private final InstalledGameGiftInfo info;

	GiftItemClickListener(GiftActivity activity, InstalledGameGiftInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		activity.openGameDetail(info.getObject_id(), info.getName());
	}
}
