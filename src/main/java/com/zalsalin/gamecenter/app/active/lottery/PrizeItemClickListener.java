package com.zalsalin.gamecenter.app.active.lottery;

import android.view.View;
import android.widget.AdapterView;

/** The middle cell starts a draw once the campaign is loaded and no draw is running. */
class PrizeItemClickListener implements AdapterView.OnItemClickListener {

	private final ActiveLotteryActivity activity;

	PrizeItemClickListener(ActiveLotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 4 && activity.dataLoaded && !activity.drawing) {
			activity.onDrawClick();
		}
	}
}
