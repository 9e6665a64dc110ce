package com.zalsalin.gamecenter.model.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The one OkHttp client of the app; requests are tagged so they can be cancelled. */
public class HttpClientManager {

	private static HttpClientManager instance;

	private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS).build();

	public static synchronized HttpClientManager getInstance() {
		if (instance == null) {
			instance = new HttpClientManager();
		}
		return instance;
	}

	public OkHttpClient getClient() {
		return client;
	}

	public Call enqueue(Request request, Object tag, Callback callback) {
		if (tag != null) {
			request = request.newBuilder().tag(tag).build();
		}
		Call call = client.newCall(request);
		call.enqueue(callback);
		return call;
	}

	public void cancel(Object tag) {
		for (Call call : client.dispatcher().queuedCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
		for (Call call : client.dispatcher().runningCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
	}
}
