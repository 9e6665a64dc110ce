package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zalsalin.railwifi.Constant;

import org.json.JSONObject;

/**
 * The app's own (landscape) video player screen. It plays the given address (or the one kept in the play record), starts at
 * the record's position (or the one given with the full-screen action's extras), and on leaving writes the record back with position, percent and time, as the home page's
 * "continue" bar reads it (pref "has_new_record": has_new / new_record).
 */
public class ZalsalinVideoPlayer extends Activity {

	static final String EXTRA_URL = "url";
	static final String EXTRA_HISTORY = "history";
	static final String EXTRA_CHANNEL = "channel";
	static final String EXTRA_OBJECT_ID = "object_id";
	static final String EXTRA_NAME = "name";
	static final String EXTRA_SOURCE_ID = "source_id";

	private VideoView videoView;
	private JSONObject history;
	private boolean completed;
	private int startPosition;

	/** Plays the address kept in the play record (field src_url). */
	public static void play(Activity activity, String channel, String historyJson) {
		String url = null;
		try {
			url = new JSONObject(historyJson).optString("src_url", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		play(activity, url, historyJson, channel);
	}

	public static void play(Activity activity, String url, String historyJson, String channel) {
		Intent intent = new Intent(activity, ZalsalinVideoPlayer.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_HISTORY, historyJson);
		intent.putExtra(EXTRA_CHANNEL, channel);
		activity.startActivity(intent);
	}

	public static void startPlay(Activity activity, String url, String historyJson, String channel) {
		play(activity, url, historyJson, channel);
	}

	public static void startPlay(Activity activity, String url, String objectId, String name, String channel,
			String sourceId) {
		startVideoPlayer(activity, url, objectId, name, channel, sourceId);
	}

	public static void startVideoPlayer(Context context, String url, String objectId, String name, String channel,
			String sourceId) {
		Intent intent = new Intent(context, ZalsalinVideoPlayer.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_OBJECT_ID, objectId);
		intent.putExtra(EXTRA_NAME, name);
		intent.putExtra(EXTRA_CHANNEL, channel);
		intent.putExtra(EXTRA_SOURCE_ID, sourceId);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Called by a screen resuming after the (landscape) player: puts the screen back upright. */
	public static void onActivityResume(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		FrameLayout root = new FrameLayout(this);
		videoView = new VideoView(this);
		root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);
		videoView.setMediaController(new MediaController(this));

		String historyJson = getIntent().getStringExtra(EXTRA_HISTORY);
		if (!TextUtils.isEmpty(historyJson)) {
			try {
				history = new JSONObject(historyJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String url = getIntent().getStringExtra(EXTRA_URL);
		if (TextUtils.isEmpty(url) && history != null) {
			url = history.optString("src_url", null);
		}
		if (TextUtils.isEmpty(url)) {
			url = getIntent().getStringExtra(Constant.PARA_MOVIE_PATH);
			startPosition = parseInt(getIntent().getStringExtra(Constant.PARA_MOVIE_POSITION));
		}
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				completed = true;
				finish();
			}
		});
		videoView.setVideoURI(Uri.parse(url));
		if (history != null) {
			startPosition = parseInt(history.optString("location", "0"));
		}
		if (startPosition > 0) {
			videoView.seekTo(startPosition);
		}
		videoView.start();
	}

	private static int parseInt(String text) {
		try {
			return (int) Double.parseDouble(text);
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null) {
			saveRecord(videoView.getCurrentPosition(), videoView.getDuration());
			videoView.pause();
		}
	}

	private void saveRecord(int position, int duration) {
		if (history == null) {
			return;
		}
		try {
			history.put("location", String.valueOf(position));
			if (duration > 0) {
				history.put("totaltime", String.valueOf(duration));
				history.put("percent", String.valueOf(completed ? 100 : position * 100L / duration));
			}
			history.put("is_over", completed);
			history.put("ts", System.currentTimeMillis());
			getSharedPreferences("has_new_record", Context.MODE_PRIVATE).edit().putBoolean("has_new", true)
					.putString("new_record", history.toString()).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		if (videoView != null) {
			videoView.stopPlayback();
		}
		super.onDestroy();
	}
}
