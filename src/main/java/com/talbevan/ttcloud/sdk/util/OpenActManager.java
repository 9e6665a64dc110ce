package com.talbevan.ttcloud.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.activity.AlbumMapActivity;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;

import ai.talbevan.data.entity.AlbumEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

/**
 * Opens screens: the login page, a plain screen, a screen that replaces the current one, and the
 * album map after its details are loaded.
 */
public class OpenActManager {

    private static final OpenActManager INSTANCE = new OpenActManager();

    public static OpenActManager get() {
        return INSTANCE;
    }

    /**
     * Opens LoginActivity; isPhoneNumLogin picks the phone-code tab.
     */
    public void gotoLoginPage(Context context, boolean isPhoneNumLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(LoginActivity.EXTRA_PHONE_NUM_LOGIN, isPhoneNumLogin);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void goActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void goActivityKill(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }

    /**
     * Opens the web screen cls on url and closes the current screen.
     */
    public void goH5ActivityKill(Context context, Class<?> cls, String url) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("extra_url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public String getStringExtra(Activity activity, String key) {
        return activity.getIntent() == null ? null : activity.getIntent().getStringExtra(key);
    }

    public void gotoAlbumMap(Fragment fragment, String iid, String mapStyleUrl) {
        if (fragment.getActivity() != null) {
            gotoAlbumMap(fragment.getActivity(), iid, mapStyleUrl);
        }
    }

    /**
     * Loads the album iid and opens its map, passing the current map style when one is given.
     */
    public void gotoAlbumMap(final Context context, String iid, final String mapStyleUrl) {
        if (TextUtils.isEmpty(iid)) {
            return;
        }
        ApiConnection.getAlbumDetails(iid, new JsonCallback<LzyResponse<AlbumEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AlbumEntity>> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    Intent intent = new Intent(context, AlbumMapActivity.class);
                    intent.putExtra("extra_album_data", response.body().data);
                    if (mapStyleUrl != null) {
                        intent.putExtra(AlbumMapActivity.EXTRA_MAP_STYLE_URL, mapStyleUrl);
                    }
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        });
    }
}
