package com.zalsalin.railwifi.activity;

import android.view.View;

import com.zalsalin.railwifi.R;

/** Favourite button of the old movie detail screen: saves the pending action ("1" add, "2" remove) and flips the icon. */
class FavoriteClickListener implements View.OnClickListener {
	private final MovieDetailDelActivity activity;

	FavoriteClickListener(MovieDetailDelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.favoriteHelper.setState(activity.favoriteState);
		activity.favoriteHelper.save();
		if ("1".equals(activity.favoriteState)) {
			activity.favoriteButton.setImageResource(R.drawable.icon_ysc);
			activity.favoriteState = "2";
		} else {
			activity.favoriteButton.setImageResource(R.drawable.icon_sc);
			activity.favoriteState = "1";
		}
	}
}
