package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.railwifi.R;

/**
 * Comment bar of an audio-joke album: opens its comment list (type "23").
 */
class CommentClickListener implements View.OnClickListener {
	private final MusicHallDetailActivity activity;

	CommentClickListener(MusicHallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CommentListActivity.class);
		int count = 0;
		try {
			count = Integer.parseInt(activity.recCount);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		intent.putExtra("count", count);
		intent.putExtra("title_text", "\u9017\u4f60\u73a9-\u641e\u7b11\u6bb5\u5b50");
		intent.putExtra("objectid", MusicHallDetailActivity.mediaId);
		intent.putExtra("type", "23");
		intent.putExtra("title_background_color", 0xFFFBCE1C);
		intent.putExtra("title_drawable_back", R.drawable.dnw_yxtzjy_fh);
		intent.putExtra("share_drawable_resid", R.drawable.drawable_joke_share);
		intent.putExtra("share_path", activity.sharePath);
		activity.startActivity(intent);
	}
}
