/*
 * Response handler for sending a bulletscreen message. Both callbacks are empty, so neither the
 * reply nor an LKException changes the activity or tells the user anything.
 */
package com.nordarex.yzvideo.base;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

class MobilePlayActivity$50 implements HttpResponse<GsonResponseObject.BulletscreenMsgSendResp> {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$50(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(GsonResponseObject.BulletscreenMsgSendResp result) {

    }

    @Override
    public void onException(LKException exception) {
    }
}
