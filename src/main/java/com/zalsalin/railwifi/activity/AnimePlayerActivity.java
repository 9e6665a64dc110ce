package com.zalsalin.railwifi.activity;

import android.content.Intent;

/**
 * Opens an anime item of the favourites (sourcetype 26), with the extras of MoviePlayerActivity. Anime come in
 * episodes as TV series do, so the TV series detail screen plays them.
 */
public class AnimePlayerActivity extends MoviePlayerActivity {

	@Override
	Intent detailIntent(String sourceType) {
		return new Intent(this, TvDetailsActivity.class);
	}
}
