package com.zalsalin.gamecenter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** Keeps the ids of campaign games installed since the last report, comma separated. */
public class GameIdStore {

	private static final String SP_NAME = "gamecenter_active";
	private static final String KEY = "game_ids";
	private static GameIdStore instance;

	public static synchronized GameIdStore getInstance() {
		if (instance == null) {
			instance = new GameIdStore();
		}
		return instance;
	}

	private SharedPreferences sp(Context context) {
		return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public String getGameIds(Context context) {
		return sp(context).getString(KEY, "");
	}

	public void addGameId(Context context, String objectId) {
		String ids = getGameIds(context);
		if (TextUtils.isEmpty(objectId) || ("," + ids + ",").contains("," + objectId + ",")) {
			return;
		}
		sp(context).edit().putString(KEY, TextUtils.isEmpty(ids) ? objectId : ids + "," + objectId).commit();
	}

	public void resetGameIds(Context context) {
		sp(context).edit().remove(KEY).commit();
	}
}
