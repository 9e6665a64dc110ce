package com.zalsalin.railwifi.utils;

import android.content.Context;
import android.content.Intent;

import com.zalsalin.railwifi.activity.MovieDetailActivity;

/** Navigation helpers. */
public class AppUtils {

	/** Opens a movie's detail and play page. */
	public static void jumpToMoviePlayPanel(Context context, String mediaId, String movieFrom) {
		Intent intent = new Intent(context, MovieDetailActivity.class);
		intent.putExtra("mediaid", mediaId);
		intent.putExtra("intent_movie_from", movieFrom);
		context.startActivity(intent);
	}

	/** The tab of a channel type (the type is the tab index); -1 when it is none. */
	public static int switchChannelIndex(String type) {
		try {
			return Integer.parseInt(type);
		} catch (Exception e) {
			return -1;
		}
	}
}
