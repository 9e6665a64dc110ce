package com.zalsalin.railwifi.activity;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * First layout of the song's introduction: a text longer than 6 lines is cut to 6 and the open button shows;
 * collapsedMaxLines keeps its whole line count for the button to open it again. Runs once.
 */
class DetailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	private final SingleSongDetailActivity activity;

	DetailPreDrawListener(SingleSongDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		if (activity.detailText.getLineCount() > 6) {
			activity.openButton.setVisibility(View.VISIBLE);
			activity.collapsedMaxLines = activity.detailText.getLineCount();
			activity.detailText.setMaxLines(6);
			activity.detailText.postInvalidate();
		}
		activity.detailText.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
