package com.zalsalin.railwifi.activity;

import android.widget.RadioGroup;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.fragment.BookFavouriteFragment;
import com.zalsalin.railwifi.fragment.MovieFavouriteFragment;
import com.zalsalin.railwifi.fragment.TvSerialFavouriteFragment;
import com.zalsalin.railwifi.fragment.VarietyFavouriteFragment;

/**
 * Tabs of "我的收藏": movies, TV series, books and variety shows each show their favourites.
 */
class FavTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	private final MyFavouriteActivity activity;

	FavTabCheckListener(MyFavouriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_movie) {
			activity.switchContent(activity.getFragment(MovieFavouriteFragment.class));
		} else if (checkedId == R.id.rb_tv_serial) {
			activity.switchContent(activity.getFragment(TvSerialFavouriteFragment.class));
		} else if (checkedId == R.id.rb_book) {
			activity.switchContent(activity.getFragment(BookFavouriteFragment.class));
		} else if (checkedId == R.id.rb_variety) {
			activity.switchContent(activity.getFragment(VarietyFavouriteFragment.class));
		}
	}
}
