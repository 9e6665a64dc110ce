/*
 * Response handler for the bulletscreen user sync request. Both callbacks are empty, so the reply
 * and any LKException are dropped without changing the activity.
 */
package com.nordarex.yzvideo.base;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

class MobilePlayActivity$48 implements HttpResponse<GsonResponseObject.BulletscreenUserSyncResp> {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$48(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(GsonResponseObject.BulletscreenUserSyncResp t) {
    }

    @Override
    public void onException(LKException exception) {
    }
}
