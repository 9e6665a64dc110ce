/*
 * Handles a channel push. It starts MainActivity unconditionally, passing the message's "action"
 * extra in a Bundle and using FLAG_ACTIVITY_NEW_TASK only. It stores the "channelId" extra in the
 * public static mChannelId, calls MobclickManager.lkv4_redpackage tagged "nlk_discoverer_push"
 * with that id, and then closes the push screen.
 */
package com.talbevan.ttcloud.sdk.push;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.umeng.message.entity.UMessage;

public class ChannelPushData extends BasePushData {

    /**
     * Public and static, so the last received channel id stays readable from other classes until
     * the next channel push overwrites it.
     */
    public static String mChannelId;
    private static ChannelPushData sInstance = null;

    public ChannelPushData(UMessage msg) {
        super(msg);
    }

    public static ChannelPushData getInstance(UMessage msg) {

        if (sInstance == null) {
            sInstance = new ChannelPushData(msg);
        } else {
            sInstance.msg = msg;
        }

        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
        Bundle bundle = new Bundle();
        mChannelId = msg.extra.get("channelId");
        Log.e("TAG", "mChannelId:" + mChannelId);
        bundle.putString("action", msg.extra.get("action"));
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.getContext().startActivity(intent);

        MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_discoverer_push", mChannelId, null);

        close();
    }
}
