// Stand-in for the map engine's HttpRequestUtil: the shared OkHttp client of the map's requests.
package com.se.semapsdk.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpRequestUtil {

    private static OkHttpClient okHttpClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }
}
