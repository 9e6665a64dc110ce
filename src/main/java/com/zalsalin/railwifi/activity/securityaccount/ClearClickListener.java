package com.zalsalin.railwifi.activity.securityaccount;

import android.view.View;
import android.widget.EditText;

/**
 * Clear button of the account-name dialog.
 */
class ClearClickListener implements View.OnClickListener {
	private final SecurityAccountActivity activity;
	private final EditText edit;

	ClearClickListener(SecurityAccountActivity activity, EditText edit) {
		this.activity = activity;
		this.edit = edit;
	}

	@Override
	public void onClick(View v) {
		edit.setText("");
	}
}
