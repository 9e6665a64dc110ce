package com.zalsalin.gamecenter.app.game.gift.view;

import android.content.DialogInterface;

import com.zalsalin.gamecenter.app.game.GameCenterDetailActivity;

import de.greenrobot.event.EventBus;

/** The login prompt was cancelled: the detail screen need not refresh after a login. */
class LoginCancelListener implements DialogInterface.OnCancelListener {

	LoginCancelListener(GiftItemView view) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		EventBus.getDefault().post(GameCenterDetailActivity.CommentLoginRefresh.REFRESH_NO);
	}
}
