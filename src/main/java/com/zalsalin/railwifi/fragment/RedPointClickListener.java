package com.zalsalin.railwifi.fragment;

import android.content.Intent;
import android.view.View;

import com.zalsalin.railwifi.activity.MessageCenterActivity;

/**
 * Message icon in the user centre's title bar: opens the message centre.
 */
class RedPointClickListener implements View.OnClickListener {
	private final UserCenterFragment fragment;

	RedPointClickListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), MessageCenterActivity.class));
	}
}
