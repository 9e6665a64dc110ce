package com.zalsalin.railwifi.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.zalsalin.railwifi.event.RequestEvent;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** Hands an HttpsUtil reply (body text) or failure to its callback on the main thread and ends the loading state. */
public class HttpsResponseCallback implements Callback {

	private final HttpsUtil.ResponseCallback callback;
	private final Request request;
	private final long start;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public HttpsResponseCallback(HttpsUtil owner, HttpsUtil.ResponseCallback callback, Request request, long start) {
		this.callback = callback;
		this.request = request;
		this.start = start;
	}

	@Override
	public void onFailure(Call call, final IOException e) {
		Log.d("HttpsUtil", "failed after " + (SystemClock.elapsedRealtime() - start) + " ms: " + request.url());
		handler.post(new Runnable() {
			@Override
			public void run() {
				EventBus.getDefault().post(RequestEvent.LOADING_END);
				if (callback != null) callback.onFailure(request, e);
			}
		});
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		final String body = response.body() == null ? "" : response.body().string();
		Log.d("HttpsUtil", "reply after " + (SystemClock.elapsedRealtime() - start) + " ms: " + request.url());
		handler.post(new Runnable() {
			@Override
			public void run() {
				EventBus.getDefault().post(RequestEvent.LOADING_END);
				if (callback != null) callback.onResponse(body);
			}
		});
	}
}
