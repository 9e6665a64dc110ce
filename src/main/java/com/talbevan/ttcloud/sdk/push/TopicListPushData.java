/*
 * Opens the article list for a topic named in a push message. The "topicId" and "topicName" extras
 * are copied into an Article.Topic that TopicListActivity receives as "extra_data", after
 * MainActivity is started if it is not already in the stack. The same id and name are logged as
 * the "nlk_tag_content_list_push" analytics event before close().
 */
package com.talbevan.ttcloud.sdk.push;

import ai.talbevan.data.domain.Article;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.TopicListActivity;
import com.umeng.message.entity.UMessage;

public class TopicListPushData extends BasePushData {

    private static TopicListPushData sInstance;

    public TopicListPushData(UMessage msg) {
        super(msg);
    }

    public static TopicListPushData getInstance(UMessage msg) {
        if (sInstance == null) {
            sInstance = new TopicListPushData(msg);
        } else {
            sInstance.msg = msg;
        }
        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();
        // A missing key yields null, which is passed on unchanged to both the topic and the
        // analytics event.
        final String topicId = msg.extra.get("topicId");
        final String itemName = msg.extra.get("topicName");
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextHolder.getContext().startActivity(intent);
        }

        // Started after the optional MainActivity launch, so the topic list is the later of the
        // two starts.
        Intent intent2 = new Intent(ContextHolder.getContext(), TopicListActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Article.Topic topic = new Article.Topic();
        topic.id = topicId;
        topic.name = itemName;
        intent2.putExtra("extra_data", topic);
        ContextHolder.getContext().startActivity(intent2);

        MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_tag_content_list_push", topicId, itemName);
        close();
    }
}
