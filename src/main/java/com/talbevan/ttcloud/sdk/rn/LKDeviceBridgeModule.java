/*
 * Answers JavaScript queries about the device and app through callbacks, and handles a few UI
 * chores. Device info and location come back as JSON strings. The device id reported as "imei"
 * falls back to the pseudo id when the phone-state permission is missing. Other methods clear or
 * measure Glide's disk cache and set the status bar colour and icon mode on the current activity.
 */
package com.talbevan.ttcloud.sdk.rn;

import ai.talbevan.data.domain.Location;
import ai.talbevan.data.util.AndroidIdUtil;
import ai.talbevan.data.util.Urls;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.blankj.utilcode.util.PhoneUtils;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DataCleanManager;
import com.talbevan.ttcloud.sdk.util.MainfestMetaDataUtils;
import com.talbevan.ttcloud.sdk.util.TextUtil;
import com.bumptech.glide.Glide;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.jaeger.library.StatusBarUtil;
import com.se.core.utils.TextUtils;

import java.io.File;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class LKDeviceBridgeModule extends ReactContextBaseJavaModule {

    public LKDeviceBridgeModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getDeviceInfo(Callback callback) {
        String uniquePsuedoID = AndroidIdUtil.getUniquePsuedoID();
        String umToken = ContextHolder.getUmDeviceToken();
        String channel = MainfestMetaDataUtils.getMetaDataVaule("ZALSALIN_CHANNEL");
        // Without the READ_PHONE_STATE permission PhoneUtils.getIMEI is not called, and "imei"
        // carries the same value as "guid".
        String imei = ActivityCompat.checkSelfPermission(ContextHolder.getContext(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED ? AndroidIdUtil.getUniquePsuedoID() : PhoneUtils.getIMEI();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("guid", TextUtil.checkNull(uniquePsuedoID));
            jsonObject.put("ver", TextUtil.checkNull("4.6.4"));
            // phone_version holds the same fixed string as ver, not the OS version.
            jsonObject.put("phone_version", "4.6.4");
            jsonObject.put("phone_model", Build.BRAND + " " + Build.MODEL);
            jsonObject.put("device_token", TextUtil.checkNull(umToken));
            jsonObject.put("channelcode", TextUtil.checkNull(channel));
            jsonObject.put("imei", TextUtil.checkNull(imei));
            jsonObject.put("host", Urls.SERVER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put failed, the callback still receives whatever fields were added before it.
        callback.invoke(jsonObject.toString());
    }
    @ReactMethod
    public void getLocation(Callback callback) {
        // If there is no stored location, the callback receives an empty object "{}".
        JSONObject jsonObject = new JSONObject();
        try {
            Location location = ContextHolder.getLocation();
            if(location != null){
                jsonObject.put("province", TextUtil.checkNull(location.province_code));
                jsonObject.put("city", TextUtil.checkNull(location.city_code));
                jsonObject.put("area", TextUtil.checkNull(location.area_code));
                jsonObject.put("lng", TextUtil.checkNull(location.lon));
                jsonObject.put("lat", TextUtil.checkNull(location.lat));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.invoke( jsonObject.toString());
    }
    @ReactMethod
    public void clearCache(){
        // Glide's clearDiskCache must run off the main thread, so it gets its own thread.
        new Thread(() -> {
            Glide.get(getReactApplicationContext()).clearDiskCache();
        }).start();
    }

    @ReactMethod
    public void setStatusBarStyle(String bgcolor,boolean isLight) {
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                return;
            }
            // Color.parseColor throws on text it cannot parse, such as "red1". The catch below
            // swallows that, and the status bar stays unchanged.
            int color = Color.parseColor(bgcolor);
            activity.runOnUiThread(() -> {
                // On OPPO devices the light or dark icon mode is skipped, and the colour is set
                // with a status bar alpha of 50 instead of 0.
                if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
                    StatusBarUtil.setColor(activity, color, 50);
                } else {
                    if (isLight) {
                        StatusBarUtil.setLightMode(activity);
                    } else {
                        StatusBarUtil.setDarkMode(activity);
                    }
                    StatusBarUtil.setColor(activity, color, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getCacheSize(Callback callback) {
        try {
            Context reactContext = this.getReactApplicationContext();
            // Measures Glide's default internal disk cache directory, which is the one clearCache
            // empties.
            String cacheSize = DataCleanManager.getCacheSize(new File(reactContext.getCacheDir() + "/image_manager_disk_cache"));
            // An empty size string and any exception both report "0.00M", so JavaScript always
            // gets a string.
            callback.invoke(TextUtils.isEmpty(cacheSize) ? "0.00M" : cacheSize);
        } catch (Exception e) {
            callback.invoke("0.00M");
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return "LKDeviceBridgeModule";
    }
}
