/*
 * Turns a visible map rectangle and zoom level into a set of administrative region codes.
 * request() asks MathUtils for sample points, signs each point's coordinates, and starts one
 * asynchronous lookup per point, choosing province, city or district lookup by zoom. Every
 * callback shares requestNum, total and codes, and counts successes and failures alike. When the
 * count reaches total, the collected set goes to the callback. request() bumps generation so that
 * replies from an earlier batch are ignored.
 */
package com.se.semapsdk.http;

import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.utils.MathUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 1.根据国家行政区域代码规则
 * 2.根据规则来 滑动屏幕 获取 当前楼有的中心点经纬度，获取区域code.
 * 3.请求接口获取省,市,区县code
 */
public class AreaCodeRequest {
    /**
     * Retrofit client whose JSON bodies are parsed with Gson; every lookup goes through it.
     */
    private ApiRequest getRequest =
            new Retrofit.Builder().baseUrl("http://lcs.emapgo.com.cn")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(ApiRequest.class);
    private AreaCodeCallback callback;
    /**
     * Lookups finished in the current batch, whether they succeeded or failed.
     */
    private int requestNum;
    /**
     * Number of lookups started by the latest request(); the batch completes when requestNum
     * equals it.
     */
    private int total;
    /**
     * A set, so many points falling in the same region report that code once. It is created lazily
     * on the first successful reply, so if no reply has ever succeeded, showContent receives null.
     */
    private HashSet<String> codes;
    /**
     * Batch id captured by each callback; a mismatch means a newer request() has begun.
     */
    private int generation;

    public void setCallback(AreaCodeCallback callback) {
        this.callback = callback;
    }

    /**
     * Looks up one point and keeps its province code; the other two request methods differ only in
     * which code they read.
     */
    public void requestProvince(HashMap<String,String> params){
        final int batch = generation;
        getRequest.getLocationCode(params)
                .enqueue(new Callback<AreaCodeEntity>() {
                    @Override
                    public void onResponse(Call<AreaCodeEntity> call, Response<AreaCodeEntity> response) {
                        // Drops replies from a superseded batch so they cannot bump the new
                        // batch's count or add stale codes.
                        if (batch != generation) {
                            return;
                        }

                        if (codes == null) {
                            codes = new HashSet<>();
                        }
                        AreaCodeEntity areaCodeEntity = response.body();
                        // Null or empty codes are skipped, but the reply still counts toward
                        // completion.
                        if (areaCodeEntity != null && !"".equals(areaCodeEntity.getProvincecode())
                                && areaCodeEntity.getProvincecode() != null) {
                            codes.add(areaCodeEntity.getProvincecode());
                        }
                        requestNum++;
                        // Fires exactly once per batch, on the last reply. On Android, Retrofit
                        // delivers these callbacks on the main thread, so the shared fields are
                        // touched from one thread. If callback is null, requestNum is not reset
                        // here; the next request() resets it.
                        if (requestNum == total && callback != null) {
                            callback.showContent(codes);
                            // Resets the count after delivery.
                            requestNum = 0;
                        }
                    }
                    @Override
                    public void onFailure(Call<AreaCodeEntity> call, Throwable t) {
                        if (batch != generation) {
                            return;
                        }
                        // Failures count as finished so that one failed point cannot stall the
                        // batch.
                        requestNum++;
                        if (requestNum == total && callback != null) {
                            callback.showContent(codes);
                            requestNum = 0;
                        }
                    }
                });
    }public void requestCity(HashMap<String,String> params){
        // Same flow as requestProvince, but collects the city code.
        final int batch = generation;
        getRequest.getLocationCode(params)
                .enqueue(new Callback<AreaCodeEntity>() {
                    @Override
                    public void onResponse(Call<AreaCodeEntity> call, Response<AreaCodeEntity> response) {
                        if (batch != generation) {
                            return;
                        }

                        if (codes == null) {
                            codes = new HashSet<>();
                        }
                        AreaCodeEntity areaCodeEntity = response.body();
                        if (areaCodeEntity != null && !"".equals(areaCodeEntity.getCitycode())
                                && areaCodeEntity.getCitycode() != null) {
                            codes.add(areaCodeEntity.getCitycode());
                        }
                        requestNum++;
                        if (requestNum == total && callback != null) {
                            callback.showContent(codes);
                            requestNum = 0;
                        }
                    }

                    @Override
                    public void onFailure(Call<AreaCodeEntity> call, Throwable t) {
                        if (batch != generation) {
                            return;
                        }
                        requestNum++;
                        if (requestNum == total && callback != null) {
                            callback.showContent(codes);
                            requestNum = 0;
                        }
                    }
                });
    }public void requestArea(HashMap<String,String> params){
        // Same flow as requestProvince, but collects the district code.
        final int batch = generation;
        getRequest.getLocationCode(params)
                .enqueue(new Callback<AreaCodeEntity>() {
                    @Override
                    public void onResponse(Call<AreaCodeEntity> call, Response<AreaCodeEntity> response) {
                        if (batch != generation) {
                            return;
                        }

                        if (codes == null) {
                            codes = new HashSet<>();
                        }
                        AreaCodeEntity areaCodeEntity = response.body();
                        if (areaCodeEntity != null && !"".equals(areaCodeEntity.getAreacode())
                                && areaCodeEntity.getAreacode() != null) {
                            codes.add(areaCodeEntity.getAreacode());
                        }
                        requestNum++;
                        if (requestNum == total && callback != null) {
                            callback.showContent(codes);
                            requestNum = 0;
                        }
                    }
                    @Override
                    public void onFailure(Call<AreaCodeEntity> call, Throwable t) {
                        if (batch != generation) {
                            return;
                        }
                        requestNum++;
                        if (requestNum == total && callback != null) {
                            callback.showContent(codes);
                            requestNum = 0;
                        }
                    }
                });
    }

    public void request(LatLng first, LatLng second, double levels) {
        // Invalidates every callback still pending from the previous batch.
        generation++;
        requestNum = 0;
        if (codes != null) {
            codes.clear();
        }
        // Sample points inside the rectangle from first to second, derived from the zoom level.
        List<LatLng> latLngsAra = MathUtils.obtainAreaCode(
                first.getLongitude(),
                second.getLongitude(), first.getLatitude()
                , second.getLatitude(), levels);
        // If no points come back, no lookup starts and the callback is never called for this
        // batch.
        total = latLngsAra.size();
        for (int i = 0; i < latLngsAra.size(); i++) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("lat", latLngsAra.get(i).getLatitude() + "");
            paramsMap.put("lon", latLngsAra.get(i).getLongitude() + "");
            // The sign is computed before key and sign are added, so it covers only lat and lon.
            String sign = GenerateSign.getSign(paramsMap);
            paramsMap.put("key", "YOUR_APP_KEY");
            paramsMap.put("sign",sign);
            // Zoom picks the region level: 5 gives province, 8 or 6.5 gives city, and 12 gives
            // district.
            if (levels <= 6) {
                requestProvince(paramsMap);
            } else if (levels <= 9) {
                requestCity(paramsMap);
            } else {
                requestArea(paramsMap);
            }
        }
    }

    /**
     * Receives the deduplicated codes once every lookup of a batch has finished.
     */
    public interface AreaCodeCallback {
        void showContent(HashSet<String> codes);
    }
}
