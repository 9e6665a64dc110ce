package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;

import com.zalsalin.railwifi.utils.ActivityTracker;

/**
 * Shared timer of the in-app message bar: when it runs out the bar of the screen on top is hidden.
 */
class MessageCountDownTimer extends CountDownTimer {

	MessageCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		BaseActivity.needShow = false;
		Activity current = ActivityTracker.getCurrentActivity();
		if (current instanceof BaseActivity && ((BaseActivity) current).newMessageLayout != null) {
			((BaseActivity) current).newMessageLayout.setVisibility(View.GONE);
		}
	}
}
