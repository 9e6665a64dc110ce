package com.zalsalin.gamecenter.model.http;

import com.google.gson.Gson;
import com.zalsalin.gamecenter.core.UiThreadHelper;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.railwifi.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Posts a JSON request to the game-centre API and hands the parsed reply to the main thread. */
public class GameApi {

	public interface Listener<T> {
		void onSuccess(T rsp);

		void onFailure(LKException e);
	}

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static final Gson gson = new Gson();

	public static <T> Call post(String path, Map<String, String> params, final Class<T> rspClass, final Listener<T> listener) {
		final String url = AppConfig.RIA_URL + path;
		Request request = new Request.Builder().url(url).tag(url).post(RequestBody.create(JSON, gson.toJson(params))).build();
		Call call = HttpClientManager.getInstance().getClient().newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				if (!call.isCanceled()) {
					deliver(listener, null, new LKException(e));
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String body = response.body().string();
				AppLogger2.log(url + " -> " + body);
				try {
					JSONObject json = new JSONObject(body);
					if ("0".equals(json.optString("status"))) {
						deliver(listener, gson.fromJson(body, rspClass), null);
					} else {
						deliver(listener, null, new LKException(json));
					}
				} catch (JSONException e) {
					deliver(listener, null, new LKException(e));
				} catch (RuntimeException e) {
					deliver(listener, null, new LKException(e));
				}
			}
		});
		return call;
	}

	private static <T> void deliver(final Listener<T> listener, final T rsp, final LKException e) {
		if (listener == null) {
			return;
		}
		UiThreadHelper.getInstance().getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (e == null) {
					listener.onSuccess(rsp);
				} else {
					listener.onFailure(e);
				}
			}
		});
	}
}
