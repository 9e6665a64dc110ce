/*
 * Handles an album-detail push. initData first makes sure MainActivity is in the back stack, then
 * opens the album screen for the message's "mid" extra, and then finishes the push screen through
 * close(). getInstance keeps one shared instance and swaps in the newest message, so initData
 * should be called after getInstance for that message to be used.
 */
package com.talbevan.ttcloud.sdk.push;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.view.activity.AlbumActivity;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.umeng.message.entity.UMessage;

public class AlbumDetailPushData extends BasePushData {

    /**
     * Shared instance reused by getInstance; only its msg field changes between pushes.
     */
    private static AlbumDetailPushData sInstance = null;

    public AlbumDetailPushData(UMessage msg) {
        super(msg);
    }

    public static AlbumDetailPushData getInstance(UMessage msg) {

        if (sInstance == null) {
            sInstance = new AlbumDetailPushData(msg);
        } else {
            sInstance.msg = msg;
        }

        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();

        // When MainActivity is absent it is started ahead of the album screen.
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextHolder.getContext().startActivity(intent);
        }

        String mid = msg.extra.get("mid");
        // An empty or missing mid skips the album screen, but close() below still runs.
        if (!TextUtils.isEmpty(mid)) {
            AlbumActivity.startAlbumActivity(ContextHolder.getContext(), mid);
        }

        close();
    }
}
