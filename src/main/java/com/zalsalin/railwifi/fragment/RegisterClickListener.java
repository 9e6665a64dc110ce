package com.zalsalin.railwifi.fragment;

import android.content.Intent;
import android.view.View;

import com.zalsalin.railwifi.activity.UserRegisterActivity;

/**
 * "立即注册" of the sign-in prompt: opens registration.
 */
class RegisterClickListener implements View.OnClickListener {
	private final UserIsLoginFragment fragment;

	RegisterClickListener(UserIsLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), UserRegisterActivity.class));
	}
}
