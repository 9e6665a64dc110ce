package com.zalsalin.railwifi.activity;

import android.widget.PopupWindow;

import com.zalsalin.railwifi.R;

/** The city drop-down closed: the title shows the chosen city with the closed arrow, the pictures scroll again. */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final RailTravelActivity activity;

	PopupDismissListener(RailTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setTitleTextAndDrawable(activity.allCityName, R.drawable.zy_dbt_xl_sh);
		activity.topPager.startAutoScroll();
	}
}
