package com.zalsalin.gamecenter.widgets;

import android.view.View;

/** The reload button of the no-network prompt: hides the prompt and lets the page load again when the network is back. */
class ReloadClickListener implements View.OnClickListener {

	private final LazySonFragment fragment;

	ReloadClickListener(LazySonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean available = fragment.isNetworkAvailable();
		fragment.setNetworkLayoutVisible(available);
		if (available) {
			fragment.onNetworkChanged(true, fragment.isWifiConnected());
		}
	}
}
