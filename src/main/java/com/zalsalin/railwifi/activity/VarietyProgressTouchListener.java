package com.zalsalin.railwifi.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * The progress bar of an audio variety show can be dragged only while this show's audio is the player's.
 */
class VarietyProgressTouchListener implements View.OnTouchListener {
	private final VarietyDetailsActivity activity;

	VarietyProgressTouchListener(VarietyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.getPlayingBean() == null;
	}
}
