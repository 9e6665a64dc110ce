package com.zalsalin.railwifi.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the page gives the WebView focus, so page inputs can raise the keyboard.
 */
class WebTouchListener implements View.OnTouchListener {
	private final CommHtmlActivity activity;

	WebTouchListener(CommHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
			v.requestFocus();
		}
		return false;
	}
}
