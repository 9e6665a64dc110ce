package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * "容我三思" of the app download dialog on mobile data: nothing is downloaded; the waiting screen is told
 * (THIRD_CLICK_CANCEL).
 */
class MobileDataConfirmListener implements View.OnClickListener {
	private final String apkName;

	MobileDataConfirmListener(String apkName) {
		this.apkName = apkName;
	}

	@Override
	public void onClick(View v) {
		if (BaseActivity.sClickThirdDialog != null) {
			BaseActivity.sClickThirdDialog.onClickThird(BaseActivity.THIRD_CLICK_CANCEL);
		}
	}
}
