package com.zalsalin.railwifi.activity.securityaccount;

import android.text.TextUtils;
import android.widget.EditText;

import com.zalsalin.railwifi.dialog.AlertDialog2;

/**
 * "确认" of the new-password dialog (after the SMS check): the password is set for the account name, or the bound
 * phone when there is no account name.
 */
class NewPasswordConfirmListener implements AlertDialog2.OnClickListener {
	private final LkPwdActivity activity;

	NewPasswordConfirmListener(LkPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(AlertDialog2 dialog) {
		EditText passwordInput = (EditText) dialog.getView().getTag();
		String account = activity.passenger.getLk_account();
		String username = TextUtils.isEmpty(account) ? activity.passenger.getBinding_phone() : account;
		activity.requestUpdatePassword(username, passwordInput.getText().toString().trim());
		dialog.dismiss();
	}
}
