package com.zalsalin.railwifi.activity;

import android.content.pm.PackageManager;
import android.view.View;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.AppLauncher;

/**
 * Long press on the WeChat QR code: opens WeChat to follow the account.
 */
class WeChatLongClickListener implements View.OnLongClickListener {
	private final UserWeiXinActivity activity;

	WeChatLongClickListener(UserWeiXinActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		try {
			AppLauncher.launchApp(activity, "com.tencent.mm");
		} catch (PackageManager.NameNotFoundException e) {
			MainApplication.showToast(R.drawable.qjts_03, "请先安装微信客户端");
		}
		return true;
	}
}
