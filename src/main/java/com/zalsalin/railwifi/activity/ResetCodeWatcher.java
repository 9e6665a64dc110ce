package com.zalsalin.railwifi.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalsalin.railwifi.dialog.AlertDialog2;
import com.zalsalin.railwifi.dialog.DialogUtils;

/**
 * New-password field of the reset dialog: confirm is enabled only for a valid password.
 */
class ResetCodeWatcher implements TextWatcher {
	private final UserLoginActivity activity;
	private final AlertDialog2.Builder builder;

	ResetCodeWatcher(UserLoginActivity activity, AlertDialog2.Builder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		builder.getPositiveButton().setEnabled(DialogUtils.isValidPassword(s.toString()));
	}
}
