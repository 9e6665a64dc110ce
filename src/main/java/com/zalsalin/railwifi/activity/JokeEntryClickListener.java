package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalsalin.railwifi.utils.StatisticsUtils;

/** An entry of the joke home screen: opens the joke list screen on its tab (1 videos, 2 sound jokes, 3 pictures). */
abstract class JokeEntryClickListener implements View.OnClickListener {
	private final Activity activity;
	private final int tab;
	private final String event;

	JokeEntryClickListener(Activity activity, int tab, String event) {
		this.activity = activity;
		this.tab = tab;
		this.event = event;
	}

	@Override
	public void onClick(View v) {
		StatisticsUtils.onEvent(activity, event);
		Intent intent = new Intent(activity, PlayYouActivityList.class);
		intent.putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, tab);
		activity.startActivity(intent);
	}
}
