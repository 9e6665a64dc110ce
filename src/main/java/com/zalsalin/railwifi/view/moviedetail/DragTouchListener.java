package com.zalsalin.railwifi.view.moviedetail;

import android.view.MotionEvent;
import android.view.View;

/**
 * Handle of the details drawer: pulling it down (or tapping it) closes the drawer.
 */
class DragTouchListener implements View.OnTouchListener {
	private final MovieDetailView view;
	private float downY;

	DragTouchListener(MovieDetailView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getRawY();
			return true;
		case MotionEvent.ACTION_UP:
			if (event.getRawY() - downY >= 0) {
				view.drawer.closeDrawer();
			}
			return true;
		default:
			return true;
		}
	}
}
