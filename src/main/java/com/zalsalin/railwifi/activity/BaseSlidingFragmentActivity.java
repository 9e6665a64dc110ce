package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.content.Intent;

import com.zalsalin.railwifi.R;

/**
 * Titled screen that opens others with a slide, and opens the comment list of a joke.
 */
public abstract class BaseSlidingFragmentActivity extends TitleRootActivity {

	/** Opens the comments of an object; the intent carries the template extras (object id, node). */
	public static void showComment(Activity activity, Intent intent, String userId, String type, String objectId) {
		Intent comments = new Intent(activity, CommentListActivity.class);
		comments.putExtras(intent);
		comments.putExtra("objectid", objectId);
		comments.putExtra("type", type);
		comments.putExtra("title_text", "评论");
		activity.startActivity(comments);
	}

	/** Starts the screen sliding in from the right; finishes this one afterwards when asked. */
	public void smoothStartActivity(Intent intent, boolean finishSelf) {
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
		if (finishSelf) {
			finish();
		}
	}
}
