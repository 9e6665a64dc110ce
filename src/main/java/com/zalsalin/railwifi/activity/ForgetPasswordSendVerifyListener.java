package com.zalsalin.railwifi.activity;

import android.view.View;
import android.widget.EditText;

import com.zalsalin.railwifi.R;

/**
 * Send button of the forgot-password dialog: asks for an SMS code for the dialog's phone field (kept in the
 * button's tag).
 */
class ForgetPasswordSendVerifyListener implements View.OnClickListener {
	private final UserLoginActivity activity;

	ForgetPasswordSendVerifyListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendVerifyCodeFor((EditText) v.getTag(R.id.editv_code));
	}
}
