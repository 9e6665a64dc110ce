/*
 * Sets up the map SDK and performs one-shot location lookups. init serialises a default UrlConfig
 * to JSON with GsonUtil and hands it to LKMap. Both lookup methods create a fresh MapLocation,
 * register a callback that converts a LocationInfo into a Location with LocationMapper and reports
 * through PositionCallback, and only then start the request. The current-position lookup needs an
 * activity, while the coordinate lookup uses LKMap's application context.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.UrlConfig;

import android.app.Activity;
import android.app.Application;

import com.talbevan.ttcloud.sdk.data.entity.LocationMapper;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.location.MapLocation;
import com.se.semapsdk.model.LocationInfo;

public class MapboxUtil {

    /**
     * Uses a UrlConfig built with its default field values and serialised to JSON.
     */
    public static void init(Application application) {
        UrlConfig urlConfig = new UrlConfig();
        String urlConfigString = GsonUtil.GsonString(urlConfig);
        LKMap.getInstance(application).setLKUrl(urlConfigString);
    }

    public static void getcurrentLocation(Activity activity, final PositionCallback callback) {
        MapLocation mapLocation = new MapLocation(activity);
        //获取一次当前位置信息
        LogUtil.i("MapFragment", "开始定位");
        // The callback is registered before obtainLocation so the first result is not missed.
        mapLocation.addOnLocationCallback(new MapLocation.OnLocationCallback() {
            @Override
            public void onLocationSucess(LocationInfo locationInfo) {
                if (locationInfo == null) {
                    LogUtil.i("MapFragment", "定位失败，locationInfo为null");
                    // A null result is reported as onFail with a fixed message; a null callback is
                    // tolerated in both branches.
                    if (callback != null) callback.onFail("定位失败");
                } else {
                    // The conversion and the log run even when no callback was given.
                    Location location = LocationMapper.transform(locationInfo);
                    LogUtil.i("MapFragment", "定位成功" + location.name);
                    if (callback == null) return;
                    callback.onSuccess(location);
                }

            }
        });
        mapLocation.obtainLocation();
    }

    public static void getLocationByLatLng(LatLng latLng, final PositionCallback callback) {
        // Uses LKMap's application context, so no activity is needed for this lookup.
        MapLocation mapLocation = new MapLocation(LKMap.getApplicationContext());
        mapLocation.addOnLocationCallback(new MapLocation.OnLocationCallback() {
            @Override
            public void onLocationSucess(LocationInfo locationInfo) {
                if (locationInfo == null) {
                    if (callback != null) callback.onFail("定位失败");
                } else {
                    Location location = LocationMapper.transform(locationInfo);
                    LogUtil.i("定位成功" + location.name);
                    if (callback == null) return;
                    callback.onSuccess(location);
                }

            }
        });
        // Starts a place lookup for the given coordinate; the result arrives in the callback
        // above.
        mapLocation.requestPoi(latLng);
    }


    /**
     * get地址回调
     */

    public interface PositionCallback {
        /**
         * Receives the Location converted from the SDK's LocationInfo.
         */
        void onSuccess(Location location);

        /**
         * Receives a short failure message when the SDK returns no location info.
         */
        void onFail(String msg);
    }

}
