/*
 * Opens a user's home page from a push message's "source_id" extra. MainActivity is started first
 * if it is not already in the stack, then WeiboActivity receives the id as "extra_source_id", and
 * the "nlk_userhome_push" analytics event is logged before close().
 */
package com.talbevan.ttcloud.sdk.push;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.umeng.message.entity.UMessage;

public class UserHomePushData extends BasePushData {

    private static UserHomePushData sInstance;

    public UserHomePushData(UMessage msg) {
        super(msg);
    }

    /**
     * Returns the single shared handler, replacing its message so that initData acts on the latest
     * push.
     */
    public static UserHomePushData getInstance(UMessage msg) {
        if (sInstance == null) {
            sInstance = new UserHomePushData(msg);
        } else {
            sInstance.msg = msg;
        }
        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();
        final String sourceId = msg.extra.get("source_id");
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextHolder.getContext().startActivity(intent);
        }

        Intent intent = new Intent(ContextHolder.getContext(), WeiboActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing "source_id" becomes an empty string for the screen, while the analytics call
        // below still gets the raw value, which is null in that case.
        intent.putExtra("extra_source_id", sourceId != null ? sourceId : "");
        ContextHolder.getContext().startActivity(intent);

        MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_userhome_push", sourceId, null);
        close();
    }
}
