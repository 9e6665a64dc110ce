package com.se.semapsdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.se.semapsdk.LKMap;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.http.GenerateSign;
import com.se.semapsdk.http.HttpRequestUtil;
import com.se.semapsdk.model.LocationInfo;
import com.se.semapsdk.model.URLBean;
import com.talbevan.ttcloud.sdk.util.ContextHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import ai.talbevan.data.util.Urls;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Locates the device (its last known fix, kept as the SDK's current position) and finds the POI nearest a point with the map's POI search
 * (emapgo host of LKMap's URL config). OnLocationCallback also hears failures (null); LocationCallback
 * hears only places found.
 */
public class MapLocation {

    private static final String DEFAULT_POI_SEARCH = "http://lcs.emapgo.com.cn/api/poi/search";
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLocationCallback onLocationCallback;
    private LocationCallback locationCallback;

    public MapLocation(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void addOnLocationCallback(OnLocationCallback callback) {
        this.onLocationCallback = callback;
    }

    public void addOnLocationCallback(LocationCallback callback) {
        this.locationCallback = callback;
    }

    /**
     * The newest last known fix of any provider, then its nearest POI.
     */
    public void obtainLocation() {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            deliver(null);
        } else {
            // the SDK's current position (its default is a fixed place in Beijing)
            ContextHolder.lat = best.getLatitude();
            ContextHolder.lng = best.getLongitude();
            requestPoi(new LatLng(best.getLatitude(), best.getLongitude()));
        }
    }

    /**
     * The POI nearest the point (search radius 200 m); without an answer the place has coordinates only.
     */
    public void requestPoi(LatLng latLng) {
        final LocationInfo info = new LocationInfo(latLng.getLatitude(), latLng.getLongitude());
        Map<String, String> params = new HashMap<>();
        params.put("lat", String.valueOf(latLng.getLatitude()));
        params.put("lon", String.valueOf(latLng.getLongitude()));
        params.put("range", "200");
        params.put("sort", "20");
        params.put("size", "1");
        params.put("type", "1");
        params.put("sign", GenerateSign.getSign(params));
        params.put("key", "YOUR_APP_KEY");
        HttpUrl.Builder url = HttpUrl.parse(poiSearchUrl()).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        HttpRequestUtil.getOkHttpClient().newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(info);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject body = new JSONObject(response.body().string());
                    JSONArray list = body.optJSONArray("list");
                    if (body.optInt("state") == 1 && list != null && list.length() > 0) {
                        JSONObject poi = list.getJSONObject(0);
                        info.setPoiId(poi.optString("id"));
                        info.setPoiName(poi.optString("name"));
                        info.setAddress(poi.optString("address"));
                        info.setAreaCode(poi.optString("area_code"));
                        info.setAreaName(poi.optString("area_name"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                deliver(info);
            }
        });
    }

    private String poiSearchUrl() {
        URLBean urlBean = LKMap.getInstance(context).getLkUrl();
        if (urlBean == null || urlBean.getEmUrl_host() == null || urlBean.getEmUrl_other() == null) {
            return Urls.local(DEFAULT_POI_SEARCH);
        }
        return urlBean.getEmUrl_host() + urlBean.getEmUrl_other();
    }

    private void deliver(final LocationInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onLocationCallback != null) {
                    onLocationCallback.onLocationSucess(info);
                }
                if (locationCallback != null && info != null) {
                    locationCallback.location(info);
                }
            }
        });
    }

    /**
     * Hears every result, null when the device has no fix.
     */
    public abstract static class OnLocationCallback {
        public abstract void onLocationSucess(LocationInfo locationInfo);
    }

    public interface LocationCallback {
        void location(LocationInfo locationInfo);
    }
}
