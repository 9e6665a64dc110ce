package com.zalsalin.railwifi.sso;

import android.os.CountDownTimer;
import android.view.View;

/** Tap on the code field's clock: reports the start and counts down, then offers a resend. */
class RetryClickListener implements View.OnClickListener {

	private final LKEditText editText;

	RetryClickListener(LKEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		if (editText.startCountListener != null) {
			editText.startCountListener.onStart();
		}
		editText.setCountEnable(false);
		new CountDownTimer(editText.countTime * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				editText.setCountText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				editText.setCountText(editText.countRetryText);
				editText.setCountEnable(true);
			}
		}.start();
	}
}
