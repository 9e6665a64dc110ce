/*
 * Opens the user's wallet from a push, gated on login. Signed out, a login prompt toast is shown
 * and MainActivity starts with "action" set to "wallet" and CLEAR_TOP, which removes screens above
 * an existing MainActivity. Signed in, MainActivity is started only when it is absent from the
 * stack, followed by MyWalletActivity. The message extras are not read, and close() runs after
 * either branch.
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
import com.talbevan.ttcloud.sdk.view.activity.MyWalletActivity;
import com.umeng.message.entity.UMessage;

public class WalletPushData extends BasePushData {

    private static WalletPushData sInstance;

    public WalletPushData(UMessage msg) {
        super(msg);
    }

    public static WalletPushData getInstance(UMessage msg) {
        if (sInstance == null) {
            sInstance = new WalletPushData(msg);
        } else {
            sInstance.msg = msg;
        }
        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();
        // Login is checked on each initData call, so a shared instance reused for a later push
        // acts on the login state at that moment.
        if (!LoginUtil.checkLogin()) {
            UIUtils.showToast("请先登录", Toast.LENGTH_LONG);
            Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("action", "wallet");
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextHolder.getContext().startActivity(intent);
        } else {
            if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ContextHolder.getContext().startActivity(intent);
            }
            Intent intent = new Intent(ContextHolder.getContext(), MyWalletActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextHolder.getContext().startActivity(intent);
        }
        close();
    }
}
