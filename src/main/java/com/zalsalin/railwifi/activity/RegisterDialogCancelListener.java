package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;

/** "忘记密码" of the number-already-registered prompt: the password recovery screen opens. */
class RegisterDialogCancelListener implements View.OnClickListener {
	private final UserRegisterDelActivity activity;

	RegisterDialogCancelListener(UserRegisterDelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, UserForgetPassActivity.class));
	}
}
