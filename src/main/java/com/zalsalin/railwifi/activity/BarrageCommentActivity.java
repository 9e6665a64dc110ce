package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Comments on the song playing, opened from the music player ("path": the song's resource path, "currentPosition":
 * the play position in ms). It is the comment list screen, keyed by the song's resource path (type "3", music), the
 * player's position shown in the title.
 */
public class BarrageCommentActivity extends CommentListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String path = intent.getStringExtra("path");
		int position = intent.getIntExtra("currentPosition", 0);
		if (!intent.hasExtra("type")) {
			intent.putExtra("type", "3");
		}
		if (!intent.hasExtra("objectid")) {
			intent.putExtra("objectid", path);
		}
		if (!intent.hasExtra("title_text")) {
			int seconds = Math.max(0, position) / 1000;
			intent.putExtra("title_text", String.format("评论 %02d:%02d", seconds / 60, seconds % 60));
		}
		super.onCreate(savedInstanceState);
	}
}
