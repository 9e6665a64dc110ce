package com.se.business.utils;

import com.se.business.net.MapUrls;
import com.se.semapsdk.http.HttpRequestUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the map API host (MapUrls.getBaseUrl), with Gson and the map's OkHttp client.
 */
public class RetrofitUtils {

    /**
     * The base URL gets the trailing slash Retrofit requires (the configured host may have none).
     */
    public static Retrofit buildRetrofit() {
        String baseUrl = MapUrls.getBaseUrl();
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpRequestUtil.getOkHttpClient())
                .build();
    }
}
