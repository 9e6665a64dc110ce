package com.zalsalin.statistics.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalsalin.push.common.tools.AppLogger;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Network checks and the transport of the statistics upload. */
public class HttpClientUtility {

	public static boolean isNetActive(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Posts the JSON; true when the server answers status "0". */
	public static boolean post(String url, String json) {
		try {
			Request request = new Request.Builder().url(url)
					.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
			Response response = new OkHttpClient().newCall(request).execute();
			try {
				return response.isSuccessful() && "0".equals(new JSONObject(response.body().string()).optString("status"));
			} finally {
				response.close();
			}
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
			return false;
		}
	}
}
