package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * A news item of the favourites: extras "title", "htmlurl" (the page), "object_id", "newstype". The page is shown in
 * the web screen; news kept without a page open in the news detail screen by id.
 */
public class NewsWebDetailActivity extends CommHtmlActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String url = intent.getStringExtra("htmlurl");
		if (TextUtils.isEmpty(url)) {
			super.onCreate(savedInstanceState);
			Intent news = new Intent(this, NewsDetailActivity.class);
			news.putExtra("title", intent.getStringExtra("title"));
			news.putExtra("mediaid", intent.getStringExtra("object_id"));
			startActivity(news);
			finish();
			return;
		}
		intent.putExtra(KEY_URL, url);
		intent.putExtra(KEY_TITLE, intent.getStringExtra("title"));
		intent.putExtra(KEY_ID, intent.getStringExtra("object_id"));
		super.onCreate(savedInstanceState);
	}
}
