/*
 * Handles a notification push by starting MainActivity with CLEAR_TOP and the boolean extra
 * "extra_push" set to true, then closing the push screen; no field of the message is read.
 */
package com.talbevan.ttcloud.sdk.push;

import android.content.Intent;

import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.umeng.message.entity.UMessage;

public class NotifyPushData extends BasePushData {

    /**
     * Shared instance; the msg it holds is stored but not used by initData.
     */
    private static NotifyPushData sInstance = null;

    public NotifyPushData(UMessage msg) {
        super(msg);
    }

    public static NotifyPushData getInstance(UMessage msg) {

        if (sInstance == null) {
            sInstance = new NotifyPushData(msg);
        } else {
            sInstance.msg = msg;
        }

        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_push", true);
        ContextHolder.getContext().startActivity(intent);
        close();
    }
}
