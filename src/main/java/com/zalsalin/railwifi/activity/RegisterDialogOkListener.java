package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;

/** "到登陆页" of the number-already-registered prompt: the login screen opens in place of this one. */
class RegisterDialogOkListener implements View.OnClickListener {
	private final UserRegisterDelActivity activity;

	RegisterDialogOkListener(UserRegisterDelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, UserLoginActivity.class));
		activity.finish();
	}
}
