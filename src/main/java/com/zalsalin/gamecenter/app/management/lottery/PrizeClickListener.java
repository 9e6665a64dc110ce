package com.zalsalin.gamecenter.app.management.lottery;

import android.view.View;
import android.widget.AdapterView;

/** The middle cell starts a draw once the board is loaded and no draw is running. */
class PrizeClickListener implements AdapterView.OnItemClickListener {

	private final LotteryActivity activity;

	PrizeClickListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 4 && activity.dataLoaded && !activity.drawing) {
			activity.onDrawClick();
		}
	}
}
