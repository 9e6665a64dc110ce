/*
 * Handles a footprint-map push. With a non-null "fp_id" extra it ensures MainActivity is in the
 * back stack, opens MapActivity with the id as "extra_footprint_details" and "extra_index" set to
 * -1, and calls MobclickManager.lkv4_redpackage tagged "nlk_zj_map_push". Without a message or
 * fp_id it opens nothing. close() runs in both cases.
 */
package com.talbevan.ttcloud.sdk.push;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.umeng.message.entity.UMessage;

public class FpMapPushData extends BasePushData {

    /**
     * Shared instance; getInstance replaces its msg for each push.
     */
    private static FpMapPushData sInstance = null;

    public FpMapPushData(UMessage msg) {
        super(msg);
    }

    public static FpMapPushData getInstance(UMessage msg) {

        if (sInstance == null) {
            sInstance = new FpMapPushData(msg);
        } else {
            sInstance.msg = msg;
        }

        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();

        if (msg != null) {
            String fp_id = msg.extra.get("fp_id");

            // Only null is rejected; an empty fp_id still opens the map screen.
            if (fp_id != null) {
                if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ContextHolder.getContext().startActivity(intent);
                }

                Intent intent = new Intent();
                intent.setClass(ContextHolder.getContext(), MapActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_footprint_details", fp_id);
                intent.putExtra("extra_index", -1);
                ContextHolder.getContext().startActivity(intent);

                MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_zj_map_push", fp_id, null);
            }
        }
        close();
    }
}
