package com.zalsalin.railwifi.activity.securityaccount;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.DialogUtils;

/**
 * Confirm of the account-name dialog: a name of 6 to 20 letters or digits is sent as the new account name.
 */
class SetNickClickListener implements View.OnClickListener {
	private final SecurityAccountActivity activity;
	private final EditText edit;
	private final Dialog dialog;

	SetNickClickListener(SecurityAccountActivity activity, EditText edit, Dialog dialog) {
		this.activity = activity;
		this.edit = edit;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String account = edit.getText().toString().trim();
		if (!DialogUtils.isAccount(account)) {
			MainApplication.showToast(R.drawable.qjts_03, "请输入6-20位字母或者数字的组合");
			return;
		}
		activity.pendingAccount = account;
		activity.updateLkAccount(account);
		dialog.dismiss();
	}
}
