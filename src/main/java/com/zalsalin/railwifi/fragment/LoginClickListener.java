package com.zalsalin.railwifi.fragment;

import android.content.Intent;
import android.view.View;

import com.zalsalin.railwifi.activity.UserLoginActivity;

/**
 * "立即登录" of the sign-in prompt: opens the login screen.
 */
class LoginClickListener implements View.OnClickListener {
	private final UserIsLoginFragment fragment;

	LoginClickListener(UserIsLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), UserLoginActivity.class));
	}
}
