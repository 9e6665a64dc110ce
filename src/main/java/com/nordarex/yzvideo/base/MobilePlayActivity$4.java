/*
 * Runs off the main thread to restore the one-to-one danmaku history for the current user and
 * content, then signals the activity's handler.
 */
package com.nordarex.yzvideo.base;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalsalin.railwifi.network.Requester;
import com.google.gson.Gson;

class MobilePlayActivity$4 implements Runnable {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$4(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        String userId = Requester.getUserid();
        // A blank user id skips the lookup and leaves oneToOneDanmakusString unchanged.
        if (!TextUtils.isEmpty(userId)) {
            SharedPreferences sharedPreferences = this.this$0.getSharedPreferences("spHistoryChat", 0);
            // The key joins user id, type and objId. When nothing is stored under it, the default
            // is the current oneToOneDanmakus list turned into JSON with the type from
            // MobilePlayActivity$4$1.
            this.this$0.oneToOneDanmakusString = sharedPreferences.getString(userId + MobilePlayActivity.type + MobilePlayActivity.objId, new Gson().toJson(this.this$0.oneToOneDanmakus, new MobilePlayActivity$4$1(this).getType()));
        }
        // Message 147 is sent whether or not a user id was found.
        if (this.this$0._mhandler != null) {
            this.this$0._mhandler.sendEmptyMessage(147);
        }
    }
}
