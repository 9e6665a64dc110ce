package com.zalsalin.railwifi.activity.securityaccount;

import com.zalsalin.railwifi.dialog.AlertDialog2;

/**
 * "确定" of the bind/unbind phone dialog: binds the typed phone with its SMS code, or unbinds the bound phone with
 * the code sent to it.
 */
class ConfirmClickListener implements AlertDialog2.OnClickListener {
	private final PhoneAccountActivity activity;

	ConfirmClickListener(PhoneAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(AlertDialog2 dialog) {
		PhoneAccountActivity.DialogViews views = (PhoneAccountActivity.DialogViews) dialog.getView().getTag();
		String code = views.codeEdit.getText().toString().trim();
		if (activity.unbound) {
			activity.pendingPhone = views.phoneEdit.getText().toString().trim();
			activity.bindPhone(activity.pendingPhone, code);
		} else {
			activity.unbindPhone(code);
		}
		dialog.dismiss();
	}
}
