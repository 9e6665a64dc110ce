package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.gamecenter.app.management.mygoods.MyGoodsActivity;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.Requester;

/** "我的奖品" of the prize-won dialog: opens the user's goods, as the screen's own my-prizes entry does. */
class WinDialogConfirmListener implements View.OnClickListener {
	private final UserSignActivity activity;

	WinDialogConfirmListener(UserSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Passenger user = Requester.getUserInfo();
		if (user != null) {
			Intent intent = new Intent(activity, MyGoodsActivity.class);
			intent.putExtra("uid", user.getUser_id());
			activity.startActivity(intent);
		}
	}
}
