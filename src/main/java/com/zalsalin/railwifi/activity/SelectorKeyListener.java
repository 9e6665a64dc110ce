package com.zalsalin.railwifi.activity;

import android.view.KeyEvent;
import android.view.View;

/** Back on the city list closes the drop-down. */
class SelectorKeyListener implements View.OnKeyListener {
	private final RailTravelActivity activity;

	SelectorKeyListener(RailTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && activity.morePopup != null
				&& activity.morePopup.isShowing()) {
			activity.morePopup.dismiss();
			return true;
		}
		return false;
	}
}
