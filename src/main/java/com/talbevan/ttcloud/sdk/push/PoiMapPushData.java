/*
 * Opens a map screen centred on a point of interest named by a push message's "positionId" extra.
 * initData fetches the point's details asynchronously, and on success loadPoiInfoFromNetSuccess
 * makes sure MainActivity is running, starts MapActivity with the converted location, points any
 * existing map view at the coordinates and logs an analytics event. Each path ends in close():
 * right away when there is nothing to fetch, in the error callback, or after the screens launch on
 * success.
 */
package com.talbevan.ttcloud.sdk.push;

import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.PoiInfoEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.data.entity.LocationMapper;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.lzy.okgo.model.Response;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.maps.MapView;
import com.umeng.message.entity.UMessage;

public class PoiMapPushData extends BasePushData {

    /**
     * Shared instance reused by getInstance; each call swaps in the newest message instead of
     * building a new object, so the handler holds one message at a time.
     */
    private static PoiMapPushData sInstance;

    public PoiMapPushData(UMessage msg) {
        super(msg);
    }

    public static PoiMapPushData getInstance(UMessage msg) {
        if (sInstance == null) {
            sInstance = new PoiMapPushData(msg);
        } else {
            sInstance.msg = msg;
        }
        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();
        // With no message or no "positionId", no request is made and no screen opens, but close()
        // still runs.
        if (msg != null) {
            String positionId = msg.extra.get("positionId");
            if (positionId != null) {
                // The request is asynchronous, so initData returns at once and close() is left to
                // whichever callback fires.
                ApiConnection.getPoiInfo(positionId, new JsonCallback<LzyResponse<PoiInfoEntity>>() {
                    @Override
                    public void onSuccess(final Response<LzyResponse<PoiInfoEntity>> response) {
                        final PoiInfoEntity positionInfo = response.body().data;
                        loadPoiInfoFromNetSuccess(positionInfo);
                    }

                    @Override
                    public void onError(Response<LzyResponse<PoiInfoEntity>> response) {
                        super.onError(response);
                        close();
                    }
                });
                // Returning here keeps the trailing close() from running before the response
                // arrives.
                return;
            }
        }
        close();
    }

    /**
     * MainActivity is started only when it is not already in the activity stack, and MapActivity
     * is started after it; the map screen gets both the converted Location and an "is_search_open"
     * flag of true.
     */
    public void loadPoiInfoFromNetSuccess(PoiInfoEntity positionInfo) {
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextHolder.getContext().startActivity(intent);
        }
        MapView mapView = LKMap.getInstance(ContextHolder.getContext()).getMapView();
        Location location = LocationMapper.transform(positionInfo);
        Intent intent = new Intent();
        intent.setClass(ContextHolder.getContext(), MapActivity.class);
        intent.putExtra("extra_location", location);
        intent.putExtra("is_search_open", true);

        // The shared map view may not exist yet; when it is null, the coordinates reach
        // MapActivity only through the "extra_location" extra.
        if (mapView != null) {
            mapView.searchMap(Double.valueOf(positionInfo.lat), Double.valueOf(positionInfo.lon));
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.getContext().startActivity(intent);

        // On this success path, close() runs after both screens are launched and the event is
        // logged.
        MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_map_poi_push", location.position_id, null);
        close();
    }
}
