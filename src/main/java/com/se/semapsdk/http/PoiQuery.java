/*
 * Sends POI lookups through a Retrofit service and hands each result to one registered listener.
 * The constructor takes the base URL from the SDK instance, falling back to a fixed host when it
 * is null or empty, then builds the service. Each request enqueues a call and tracks it until its
 * callback fires. clearCall cancels tracked calls and drops the service, so request is not usable
 * after it.
 */
package com.se.semapsdk.http;

import android.content.Context;
import android.util.Log;

import com.se.semapsdk.Mapbox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PoiQuery {
    private final static String TAG = PoiQuery.class.getSimpleName();
    private PoiCallback poiCallback;
    //进行中的请求
    private List<Call<PoiEntity>> calls;
    //接口定义的对象
    private ApiRequest poiRequest;
    //poi的来源接口
    private String baseUrl = "https://poi.service.example";

    public PoiQuery(Context context) {
        baseUrl = Mapbox.getInstance(context).getLkUrl();
        if (baseUrl == null || "".equals(baseUrl)) {
            baseUrl = "https://poi.service.example";
        }

        // 通过retrofit 进行网络请求
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpRequestUtil.getOkHttpClient())
                .build();
        poiRequest = retrofit.create(ApiRequest.class);
        calls = new ArrayList<>();
    }

    /**
     * Replaces any earlier listener; only the latest one receives results.
     */
    public void addPoiListener(PoiCallback poiCallback) {
        this.poiCallback = poiCallback;
    }


    /**
     * 发送网络请求
     */
    public void request(HashMap<String, Object> hashMap) {
        Call<PoiEntity> poiContent = poiRequest.getPoiContent(hashMap);
        // calls is null once clearCall has run, so later calls are not tracked.
        if (calls != null) {
            calls.add(poiContent);
        }
        poiContent.enqueue(new Callback<PoiEntity>() {
            @Override
            public void onResponse(Call<PoiEntity> call, Response<PoiEntity> response) {
                // Untracks the finished call before notifying, so clearCall never cancels a
                // completed call.
                clearItem(call);
                if (poiCallback != null) {
                    // For a non-successful HTTP response Retrofit gives a null body, so the
                    // listener gets null here too.
                    poiCallback.showPoiContent(response.body());
                }
            }

            @Override
            public void onFailure(Call<PoiEntity> call, Throwable t) {
                Log.e(TAG, "fail");
                clearItem(call);
                if (poiCallback != null) {
                    // Failures reach the listener as null, the same value as an empty or
                    // unsuccessful response.
                    poiCallback.showPoiContent(null);
                }
            }
        });
    }

    private void clearItem(Call<PoiEntity> call) {
        if (calls != null && call != null) {
            if (calls.contains(call)) {
                calls.remove(call);
            }
        }
    }


    /**
     * 取消已发出的请求并释放资源
     */
    public void clearCall() {
        if (calls != null) {
            for (int i = 0; i < calls.size(); i++) {
                Call<PoiEntity> poiEntityCall = calls.get(i);
                // An enqueued call counts as executed, so every call started by request is
                // cancelled here.
                if (poiEntityCall != null && poiEntityCall.isExecuted()) {
                    poiEntityCall.cancel();
                }
            }
            calls.clear();
            calls = null;
        }
        poiRequest = null;
    }

    public interface PoiCallback {
        void showPoiContent(PoiEntity poiEntity);
    }
}
