/*
 * Handles a push for the user's own page. It starts MainActivity if it is not in the back stack,
 * then opens MineActivity and closes the push screen. The message content is not read, so every
 * such push lands on the same screen. getInstance reuses one static instance and replaces its msg.
 */
package com.talbevan.ttcloud.sdk.push;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.MineActivity;
import com.umeng.message.entity.UMessage;

public class MyPushData extends BasePushData {

    private static MyPushData sInstance = null;

    public MyPushData(UMessage msg) {
        super(msg);
    }

    public static MyPushData getInstance(UMessage msg) {

        if (sInstance == null) {
            sInstance = new MyPushData(msg);
        } else {
            sInstance.msg = msg;
        }

        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();
        // The MainActivity check comes first so that MainActivity is started before MineActivity.
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextHolder.getContext().startActivity(intent);
        }

        Intent intent = new Intent(ContextHolder.getContext(), MineActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.getContext().startActivity(intent);
        close();
    }
}
