/*
 * Opens ChoiceMapDialog for a place sent from JS as latitude, longitude and name strings in a map.
 */
package com.talbevan.ttcloud.sdk.rn;

import ai.talbevan.data.domain.Location;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.view.widget.ChoiceMapDialog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import javax.annotation.Nonnull;

public class LKMapBridgeModule extends ReactContextBaseJavaModule {


    public LKMapBridgeModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "LKMapBridgeModule";
    }

    @ReactMethod
    public void go(ReadableMap readableMap) {
        ReactApplicationContext applicationContext = getReactApplicationContext();
        if (readableMap != null && applicationContext != null) {
            // All three keys must be present and non-empty; otherwise the call returns silently,
            // with no dialog and no error.
            if (!readableMap.hasKey("position_lat") || !readableMap.hasKey("position_lng")
                    || !readableMap.hasKey("position_name")) return;
            String lat = readableMap.getString("position_lat");
            String lng = readableMap.getString("position_lng");
            String name = readableMap.getString("position_name");
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng))
                return;
            // The cast requires a FragmentActivity, whose support fragment manager shows the
            // dialog; if there is no current activity, nothing is shown.
            FragmentActivity activity = (FragmentActivity) applicationContext.getCurrentActivity();
            if (activity == null) return;
            Location location = new Location();
            location.name = name;
            location.lat = lat;
            // The longitude is stored in the Location field named lon.
            location.lon = lng;
            ChoiceMapDialog dialog = ChoiceMapDialog.newInstance(location);
            dialog.show(activity.getSupportFragmentManager());
        }
    }
}
