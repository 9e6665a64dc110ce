/*
 * Handles a place push. It requests the POI details for the "positionId" extra and, when the
 * request succeeds, hands the entity to loadPoiInfoFromNetSuccess. That method converts the entity
 * with LocationMapper and opens AroundListActivity with the Location as "extra_location", starting
 * MainActivity first when it is not in the back stack. close() is called from the error callback,
 * from loadPoiInfoFromNetSuccess after the screen opens, or right away when positionId is null.
 * getInstance reuses one static instance and replaces its msg.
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
import com.talbevan.ttcloud.sdk.view.activity.AroundListActivity;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.lzy.okgo.model.Response;
import com.umeng.message.entity.UMessage;

public class PoiListPushData extends BasePushData {

    /**
     * Single instance shared by all place pushes; only its msg changes.
     */
    private static PoiListPushData sInstance = null;

    public PoiListPushData(UMessage msg) {
        super(msg);
    }

    public static PoiListPushData getInstance(UMessage msg) {

        if (sInstance == null) {
            sInstance = new PoiListPushData(msg);
        } else {
            sInstance.msg = msg;
        }

        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();
        if (msg != null) {
            String positionId = msg.extra.get("positionId");

            // Without positionId no request is made and the push screen is closed.
            if (positionId != null) {
                ApiConnection.getPoiInfo(positionId, new JsonCallback<LzyResponse<PoiInfoEntity>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PoiInfoEntity>> response) {
                        // Opening the screens happens only after a successful response.
                        PoiInfoEntity data = response.body().data;
                        loadPoiInfoFromNetSuccess(data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<PoiInfoEntity>> response) {
                        super.onError(response);
                        // A failed request opens nothing and only closes the push screen.
                        close();
                    }
                });

            } else {
                close();
            }

        }

    }

    /**
     * Public, so it can also be called directly with an entity. MainActivity is started before
     * AroundListActivity, and close() runs last, so the push screen is finished only after both
     * starts.
     */
    public void loadPoiInfoFromNetSuccess(PoiInfoEntity entity) {
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextHolder.getContext().startActivity(intent);
        }

        Location location = LocationMapper.transform(entity);
        Intent intent = new Intent();
        intent.setClass(ContextHolder.getContext(), AroundListActivity.class);
        // The Location is passed as an intent extra object, so putExtra needs it to be Parcelable
        // or Serializable.
        intent.putExtra("extra_location", location);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.getContext().startActivity(intent);

        close();
    }
}
