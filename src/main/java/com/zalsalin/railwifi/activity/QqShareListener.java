package com.zalsalin.railwifi.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.share.ShareChannel;

/** Answer of a QQ / QZone share: success is told and reported; in every case the share screen closes. */
class QqShareListener implements IUiListener {
	private final FakeShareActivity activity;

	QqShareListener(FakeShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		MainApplication.showToast(R.drawable.qjts_01, "分享成功");
		ShareChannel.getInstance().reportSuccess();
		activity.finish();
	}

	@Override
	public void onError(UiError error) {
		if (error != null && error.errorMessage != null) {
			MainApplication.showToast(R.drawable.qjts_02, error.errorMessage);
		}
		activity.finish();
	}

	@Override
	public void onCancel() {
		activity.finish();
	}
}
