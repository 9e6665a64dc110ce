/*
 * Handles an album-map push. It fetches the album for the "mid" extra and, on success, opens
 * AlbumMapActivity with the album entity as "extra_album_data". MainActivity is started first if
 * it is not in the back stack. getInstance reuses one static instance and replaces its msg for
 * each push. Unlike the album-detail push, close() here runs asynchronously from the request
 * callbacks, so the push screen stays up until the request returns.
 */
package com.talbevan.ttcloud.sdk.push;

import ai.talbevan.data.entity.AlbumEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.view.activity.AlbumMapActivity;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.lzy.okgo.model.Response;
import com.umeng.message.entity.UMessage;

public class AlbumMapPushData extends BasePushData {

    /**
     * Single instance shared by all album-map pushes; getInstance updates its msg instead of
     * creating a new one.
     */
    private static AlbumMapPushData sInstance = null;

    public AlbumMapPushData(UMessage msg) {
        super(msg);
    }

    public static AlbumMapPushData getInstance(UMessage msg) {

        if (sInstance == null) {
            sInstance = new AlbumMapPushData(msg);
        } else {
            sInstance.msg = msg;
        }

        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();

        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextHolder.getContext().startActivity(intent);
        }

        // With an empty mid no request is made and the push screen is closed. Otherwise close() is
        // called from the callbacks, after the map screen has been started on success.
        String mid = msg.extra.get("mid");
        if (!TextUtils.isEmpty(mid)) {
            ApiConnection.getAlbumDetails(mid, new JsonCallback<LzyResponse<AlbumEntity>>() {
                @Override
                public void onSuccess(Response<LzyResponse<AlbumEntity>> response) {
                    // A null response, body or data returns early without opening the map screen.
                    if (response == null || response.body() == null)
                        return;
                    AlbumEntity data = response.body().data;
                    if (data == null)
                        return;
                    Intent intent = new Intent();
                    intent.setClass(ContextHolder.getContext(), AlbumMapActivity.class);
                    // The whole AlbumEntity is put into the intent, so putExtra needs it to be
                    // Parcelable or Serializable.
                    intent.putExtra("extra_album_data", data);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ContextHolder.getContext().startActivity(intent);
                    // The push screen is closed only after the map screen has been started.
                    AlbumMapPushData.this.close();
                }

                @Override
                public void onError(Response<LzyResponse<AlbumEntity>> response) {
                    super.onError(response);
                    // On a failed request the push screen is closed without opening any map.
                    AlbumMapPushData.this.close();
                }
            });
        } else {
            close();
        }
    }
}
