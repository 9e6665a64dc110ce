/*
 * Handles a web-page push. It takes "url", "title" and "des" from the message extras and opens
 * PushH5Activity with them as "extra_url", "extra_title" and "extra_des", after starting
 * MainActivity if it is not in the back stack. It then calls MobclickManager.lkv4_redpackage
 * tagged "nlk_webview_push" with the url and title, and closes the push screen.
 */
package com.talbevan.ttcloud.sdk.push;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.PushH5Activity;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class H5PushData extends BasePushData {

    private static H5PushData sInstance = null;

    public H5PushData(UMessage msg) {
        super(msg);
    }

    public static H5PushData getInstance(UMessage msg) {

        if (sInstance == null) {
            sInstance = new H5PushData(msg);
        } else {
            sInstance.msg = msg;
        }

        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();
        if (msg != null) {
            Map<String, String> extra = msg.extra;
            String url = extra.get("url");
            String title = extra.get("title");
            String des = extra.get("des");

            // No extra is checked, so a missing url still opens PushH5Activity with a null
            // "extra_url".
            if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ContextHolder.getContext().startActivity(intent);
            }

            Intent intent = new Intent();
            intent.setClass(ContextHolder.getContext(), PushH5Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_title", title);
            intent.putExtra("extra_des", des);
            ContextHolder.getContext().startActivity(intent);

            MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_webview_push", url, title);
        }
        // Runs even when msg is null and nothing was opened.
        close();
    }
}
