/*
 * Opens when a notification from Umeng's third-party channel is tapped, parses the message and
 * hands it to the matching push handler. onMessage reads the "body" extra as JSON into a UMessage
 * and posts the dispatch to the UI thread. disPatchPush switches on the "action" entry of the
 * message extras and calls initData on the handler obtained from that action's getInstance. A
 * missing body, a missing action or an unknown action leads to no dispatch. The activity itself
 * only sets its own layout.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.push.AlbumDetailPushData;
import com.talbevan.ttcloud.sdk.push.AlbumMapPushData;
import com.talbevan.ttcloud.sdk.push.ArticlePushData;
import com.talbevan.ttcloud.sdk.push.ChannelPushData;
import com.talbevan.ttcloud.sdk.push.CommentPushData;
import com.talbevan.ttcloud.sdk.push.FpArticlePushData;
import com.talbevan.ttcloud.sdk.push.FpMapPushData;
import com.talbevan.ttcloud.sdk.push.H5PushData;
import com.talbevan.ttcloud.sdk.push.MyPushData;
import com.talbevan.ttcloud.sdk.push.NotifyPushData;
import com.talbevan.ttcloud.sdk.push.PoiListPushData;
import com.talbevan.ttcloud.sdk.push.PoiMapPushData;
import com.talbevan.ttcloud.sdk.push.RedPackageDetailPushData;
import com.talbevan.ttcloud.sdk.push.SystemNotificationPushData;
import com.talbevan.ttcloud.sdk.push.TopicListPushData;
import com.talbevan.ttcloud.sdk.push.UserHomePushData;
import com.talbevan.ttcloud.sdk.push.WalletPushData;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

public class PushThirdChannelActivity extends UmengNotifyClickActivity {

    /**
     * Holds the most recently parsed message; the posted runnable reads this field when it runs.
     */
    private UMessage mMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_third_channel);
    }


    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // The message arrives as a JSON string under "body"; without it nothing is parsed or
        // dispatched.
        String body = intent.getStringExtra("body");
        if (body != null) {
            mMsg = GsonUtil.GsonToBean(body, UMessage.class);
            // runOnUiThread runs the dispatch at once when already on the UI thread and otherwise
            // queues it there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    disPatchPush(mMsg);
                }
            });
        }
    }

    private void disPatchPush(UMessage msg) {
        // The "action" extra picks the handler; if the key is absent the method returns without
        // doing anything.
        String action = msg.extra.get("action");
        if (action == null) {
            return;
        }
        // The string switch compares with equals, so matching is case-sensitive; for example
        // "Article" falls through to default.
        switch (action) {
            case "article":
                ArticlePushData.getInstance(msg).initData();
                break;
            case "fpArticle":
                FpArticlePushData.getInstance(msg).initData();
                break;
            case "fpMap":
                FpMapPushData.getInstance(msg).initData();
                break;
            case "userHome":
                UserHomePushData.getInstance(msg).initData();
                break;
            case "h5":
                H5PushData.getInstance(msg).initData();
                break;
            case "poiMap":
                PoiMapPushData.getInstance(msg).initData();
                break;
            case "poiList":
                PoiListPushData.getInstance(msg).initData();
                break;
            case "channel":
                ChannelPushData.getInstance(msg).initData();
                break;
            case "topicList":
                TopicListPushData.getInstance(msg).initData();
                break;
            case "notify":
                NotifyPushData.getInstance(msg).initData();
                break;
            case "systemNotification":
                SystemNotificationPushData.getInstance(msg).initData();
                break;
            case "redPackageDetail":
                RedPackageDetailPushData.getInstance(msg).initData();
                break;
            case "wallet":
                WalletPushData.getInstance(msg).initData();
                break;
            case "comment":
                CommentPushData.getInstance(msg).initData();
                break;
            case "myPage":
                MyPushData.getInstance(msg).initData();
                break;
            case "albumDetail":
                AlbumDetailPushData.getInstance(msg).initData();
                break;
            // The action name "personMap" maps to AlbumMapPushData, so the action string and the
            // handler name do not match.
            case "personMap":
                AlbumMapPushData.getInstance(msg).initData();
                break;
            // Unrecognised actions are ignored.
            default:
                break;
        }
    }
}
