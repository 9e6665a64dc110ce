package com.zalsalin.railwifi.activity;

import android.text.TextUtils;
import android.view.View;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.DialogUtils;

/**
 * Leaving the login form's account field checks a newly typed entry once: an account in password mode, an
 * 11-digit phone number in SMS mode.
 */
class PhoneFocusChangeListener implements View.OnFocusChangeListener {
	private final UserLoginActivity activity;

	PhoneFocusChangeListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String input = activity.phoneEdit.getText().toString().trim();
		if (hasFocus || TextUtils.isEmpty(input) || input.equals(activity.lastInput)) {
			return;
		}
		activity.lastInput = input;
		if (activity.usePhoneLogin) {
			if (!DialogUtils.isAccount(input)) {
				MainApplication.showToast(R.drawable.qjts_03, "请输入6-20位字母或者数字的组合");
			}
		} else if (!DialogUtils.isPhoneNumber(input)) {
			MainApplication.showToast(R.drawable.qjts_03, "手机号码有误");
		}
	}
}
