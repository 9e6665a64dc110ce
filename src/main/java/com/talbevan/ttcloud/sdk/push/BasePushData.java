/*
 * Base for the push handlers. It holds the received UMessage and offers initData as an empty hook
 * that subclasses override. close() finishes PushThirdChannelActivity when it is in the activity
 * stack.
 */
package com.talbevan.ttcloud.sdk.push;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.view.activity.PushThirdChannelActivity;
import com.umeng.message.entity.UMessage;

public class BasePushData {

    public UMessage msg;

    public BasePushData(UMessage msg) {
        this.msg = msg;
    }

    public void initData() {
    }

    public void close() {
        if (ActivityUtils.isActivityExistsInStack(PushThirdChannelActivity.class)) {
            ActivityUtils.finishActivity(PushThirdChannelActivity.class);
        }
    }
}
