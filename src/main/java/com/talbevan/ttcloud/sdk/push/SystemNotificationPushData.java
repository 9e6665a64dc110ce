/*
 * Opens the system message list from a push, gated on login. Signed out, a login prompt toast is
 * shown and MainActivity is started with "action" set to "systemNotification" plus NEW_TASK and
 * CLEAR_TOP. Signed in, MainActivity is started only if it is not already in the stack, and
 * SystemMessageActivity is started after it. No message extras are read, so every notification of
 * this type opens the same screen, and close() runs after either branch.
 */
package com.talbevan.ttcloud.sdk.push;

import ai.talbevan.data.db.LoginUtil;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.SystemMessageActivity;
import com.umeng.message.entity.UMessage;

public class SystemNotificationPushData extends BasePushData {

    private static SystemNotificationPushData sInstance;

    public SystemNotificationPushData(UMessage msg) {
        super(msg);
    }

    public static SystemNotificationPushData getInstance(UMessage msg) {
        if (sInstance == null) {
            sInstance = new SystemNotificationPushData(msg);
        } else {
            sInstance.msg = msg;
        }
        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();
        if (!LoginUtil.checkLogin()) {
            UIUtils.showToast("请先登录", Toast.LENGTH_LONG);
            Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("action", "systemNotification");
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextHolder.getContext().startActivity(intent);
        } else {
            // Checking the stack first avoids a CLEAR_TOP launch that would close screens already
            // above a running MainActivity.
            if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ContextHolder.getContext().startActivity(intent);
            }

            Intent intent2 = new Intent(ContextHolder.getContext(), SystemMessageActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextHolder.getContext().startActivity(intent2);
        }
        close();
    }
}
