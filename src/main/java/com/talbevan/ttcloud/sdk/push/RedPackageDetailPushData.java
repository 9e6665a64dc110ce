/*
 * Routes a red-package push to its detail screen, or to login handling when no user is signed in.
 * Signed out, it shows a login prompt toast and starts MainActivity with an "action" extra of
 * "redPackageDetail" and CLEAR_TOP, which drops activities above an existing MainActivity. Signed
 * in, it makes sure MainActivity is running, then opens RedEnvelopeActivity for the message's
 * "mid".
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
import com.talbevan.ttcloud.sdk.view.activity.RedEnvelopeActivity;
import com.umeng.message.entity.UMessage;

public class RedPackageDetailPushData extends BasePushData {

    private static RedPackageDetailPushData sInstance;

    public RedPackageDetailPushData(UMessage msg) {
        super(msg);
    }

    /**
     * Same reuse rule as the other push handlers: one instance for this class, with msg replaced
     * on each call.
     */
    public static RedPackageDetailPushData getInstance(UMessage msg) {
        if (sInstance == null) {
            sInstance = new RedPackageDetailPushData(msg);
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
            bundle.putString("action", "redPackageDetail");
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextHolder.getContext().startActivity(intent);
        } else {
            // "mid" comes straight from the message extras; if it is missing, the bundle carries
            // null and "isself" is still set to true.
            final String mid = msg.extra.get("mid");
            if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ContextHolder.getContext().startActivity(intent);
            }

            Intent intent = new Intent(ContextHolder.getContext(), RedEnvelopeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("mid", mid);
            bundle.putBoolean("isself", true);
            intent.putExtras(bundle);
            ContextHolder.getContext().startActivity(intent);
            close();
        }
        close();
    }
}
