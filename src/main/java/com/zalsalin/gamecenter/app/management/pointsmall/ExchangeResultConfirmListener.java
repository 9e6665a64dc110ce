package com.zalsalin.gamecenter.app.management.pointsmall;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.zalsalin.gamecenter.app.management.mygoods.MyGoodsActivity;
import com.zalsalin.gamecenter.utils.ClipboardUtils;
import com.zalsalin.railwifi.network.Requester;

/** After an exchange: the activation code (if any) is copied and the user's goods open. */
class ExchangeResultConfirmListener implements DialogInterface.OnClickListener {

	private final MallGoodsActivity activity;
	private final String code;

	ExchangeResultConfirmListener(MallGoodsActivity activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!TextUtils.isEmpty(code)) {
			ClipboardUtils.copy(code, activity);
		}
		Intent intent = new Intent(activity, MyGoodsActivity.class);
		intent.putExtra("uid", Requester.getUserid());
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
