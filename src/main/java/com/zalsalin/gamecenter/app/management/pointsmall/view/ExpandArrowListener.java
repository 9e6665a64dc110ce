package com.zalsalin.gamecenter.app.management.pointsmall.view;

import android.view.View;

/** The arrow opens the whole text, or folds it back to three lines. */
class ExpandArrowListener implements View.OnClickListener {

	private final ExpandableTextView view;

	ExpandArrowListener(ExpandableTextView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		boolean folded = view.nameTv.getMaxLines() == 3;
		view.nameTv.setMaxLines(folded ? Integer.MAX_VALUE : 3);
		view.arrowIv.setRotation(folded ? 180 : 0);
	}
}
