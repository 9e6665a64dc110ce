package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Opens a video item of the favourites and the viewing record: extras "page" (3 favourites, 5 record), "object_id",
 * "sourcetype" (23 movie, 10 or 1 TV series, 25 variety, 26 anime), and from the record "is_over" and "last_millis".
 * It shows nothing itself: it starts the detail screen of the item's kind with the item's id and closes.
 */
public class MoviePlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent from = getIntent();
		String objectId = from == null ? null : from.getStringExtra("object_id");
		if (!TextUtils.isEmpty(objectId)) {
			Intent target = detailIntent(from.getStringExtra("sourcetype"));
			target.putExtra("mediaid", objectId);
			target.putExtra("page", from.getStringExtra("page"));
			if (from.hasExtra("is_over")) {
				target.putExtra("is_over", from.getStringExtra("is_over"));
			}
			if (from.hasExtra("last_millis")) {
				target.putExtra("last_millis", from.getIntExtra("last_millis", 0));
			}
			startActivity(target);
		}
		finish();
	}

	/** The detail screen that plays an item of this source type. */
	Intent detailIntent(String sourceType) {
		if ("10".equals(sourceType) || "1".equals(sourceType)) {
			return new Intent(this, TvDetailsActivity.class);
		}
		if ("25".equals(sourceType)) {
			Intent intent = new Intent(this, VarietyDetailsActivity.class);
			intent.putExtra("variety_type", 1); // favourites and records of this screen are video
			return intent;
		}
		// 23 movie, and whatever else is played here
		Intent intent = new Intent(this, MovieDetailActivity.class);
		intent.putExtra("is_continue_play", !"1".equals(getIntent().getStringExtra("is_over")));
		return intent;
	}
}
