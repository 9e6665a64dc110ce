package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;

/**
 * Long press on the "about" title in debug builds: opens the test information screen.
 */
class AboutTitleLongClickListener implements View.OnLongClickListener {
	private final UserAboutUsActivity activity;

	AboutTitleLongClickListener(UserAboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.startActivity(new Intent(activity, InfoForTestActivity.class));
		return true;
	}
}
