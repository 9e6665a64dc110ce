package com.zalsalin.gamecenter.utils;

import java.util.HashMap;
import java.util.Map;

import com.zalsalin.gamecenter.model.http.GameApi;

/** Counts a game download on the game-centre server. type "2": started from the game centre. */
public class DownloadStatUtils {

	public static final String PATH = "/rw/game/download/report.html";

	public static void recordDownload(String objectId, String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("object_id", objectId);
		params.put("type", type);
		GameApi.post(PATH, params, Object.class, null);
	}
}
