package com.zalsalin.railwifi.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tap on the joke screens' title (with its pull-down mark): goes on to the next section (热门视频 → 搞笑段子 →
 * 精彩图片 → 热门视频).
 */
class PlayYouTitleTouchListener implements View.OnTouchListener {
	private final PlayYouActivityList activity;

	PlayYouTitleTouchListener(PlayYouActivityList activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			activity.tabType = activity.tabType % 3 + 1;
			activity.selectTab();
			activity.reportTabStat();
		}
		return true;
	}
}
