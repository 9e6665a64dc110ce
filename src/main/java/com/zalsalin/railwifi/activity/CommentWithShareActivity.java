package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalsalin.railwifi.utils.CommentReportUtils;

/**
 * All comments of a detail screen's item, opened from the comment header's "more" ("title", "drawableBack",
 * "titleBackgroundColor", "titleTextColor", "draw": the share icon, "path": the share address, "shouldAutoScroll"),
 * with the item's comment type and id ("type", "objectid"). It is the comment list screen with those settings.
 */
public class CommentWithShareActivity extends CommentListActivity {

	/** The screen for the comments of the item the reply helper is for. */
	public static Intent intent(Context context, CommentReportUtils item) {
		Intent intent = new Intent(context.getApplicationContext(), CommentWithShareActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (item != null) {
			intent.putExtra("type", item.getType());
			intent.putExtra("objectid", item.getObjectId());
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		copy(intent, "title", "title_text");
		if (intent.hasExtra("drawableBack")) {
			intent.putExtra("title_drawable_back", intent.getIntExtra("drawableBack", 0));
		}
		if (intent.hasExtra("titleBackgroundColor")) {
			intent.putExtra("title_background_color", intent.getIntExtra("titleBackgroundColor", 0));
		}
		if (intent.hasExtra("titleTextColor")) {
			intent.putExtra("title_text_color", intent.getIntExtra("titleTextColor", 0));
		}
		if (intent.hasExtra("draw")) {
			intent.putExtra("share_drawable_resid", intent.getIntExtra("draw", 0));
		}
		copy(intent, "path", "share_path");
		super.onCreate(savedInstanceState);
	}

	private static void copy(Intent intent, String from, String to) {
		if (intent.hasExtra(from) && !intent.hasExtra(to)) {
			intent.putExtra(to, intent.getStringExtra(from));
		}
	}
}
