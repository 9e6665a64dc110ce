package com.zalsalin.railwifi.activity;

import android.view.View;

/**
 * "取消" of the app download dialog: tells the waiting screen (THIRD_CLICK_CANCEL).
 */
class AppDownloadCancelListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (BaseActivity.sClickThirdDialog != null) {
			BaseActivity.sClickThirdDialog.onClickThird(BaseActivity.THIRD_CLICK_CANCEL);
		}
	}
}
