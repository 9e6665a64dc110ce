/*
 * Handles a footprint-article push. It reads "fp_id", "mid" and "source_id" from the message
 * extras. Only when all three are non-null does it open FootprintDetailsListActivity with a URL
 * built from them, the ids and an "extra_from" flag. MainActivity is started first if it is
 * missing from the back stack, and MobclickManager.lkv4_redpackage is called with tag
 * "nlk_zj_detail_push" and the fp_id. close() runs whether or not a screen was opened.
 */
package com.talbevan.ttcloud.sdk.push;

import ai.talbevan.data.util.Urls;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.view.activity.FootprintDetailsListActivity;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class FpArticlePushData extends BasePushData {

    private static FpArticlePushData sInstance = null;

    public FpArticlePushData(UMessage msg) {
        super(msg);
    }

    public static FpArticlePushData getInstance(UMessage msg) {

        if (sInstance == null) {
            sInstance = new FpArticlePushData(msg);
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
            String fp_id = extra.get("fp_id");
            String mid = extra.get("mid");
            String sourceId = extra.get("source_id");

            // Only null is rejected here; empty strings still build a URL and open the screen.
            if (fp_id != null && mid != null && sourceId != null) {
                if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ContextHolder.getContext().startActivity(intent);
                }

                // Example: fp_id "12", mid "34" and source_id "56" give Urls.listDetailsUrl +
                // "12/34/56".
                String url = Urls.listDetailsUrl + fp_id + "/" + mid + "/" + sourceId;
                Intent intent = new Intent();
                intent.setClass(ContextHolder.getContext(), FootprintDetailsListActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("fp_id", fp_id);
                intent.putExtra("mid", mid);
                // "extra_from" is always true on this path and is passed alongside the URL and
                // both ids.
                intent.putExtra("extra_from", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextHolder.getContext().startActivity(intent);

                MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_zj_detail_push", fp_id, null);
            }
        }
        close();
    }
}
