/*
 * Handles a comment push by branching on LoginUtil.checkLogin(). When the user is logged out, it
 * shows a long toast and starts MainActivity with action "comment" and CLEAR_TOP. When the user is
 * logged in, it starts MainActivity only if it is absent from the back stack and then opens
 * CommentsActivity. Both branches end with close(). getInstance reuses one static instance and
 * replaces its msg.
 */
package com.talbevan.ttcloud.sdk.push;

import ai.talbevan.data.db.LoginUtil;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.view.activity.CommentsActivity;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.umeng.message.entity.UMessage;

public class CommentPushData extends BasePushData {

    private static CommentPushData sInstance = null;

    public CommentPushData(UMessage msg) {
        super(msg);
    }

    public static CommentPushData getInstance(UMessage msg) {

        if (sInstance == null) {
            sInstance = new CommentPushData(msg);
        } else {
            sInstance.msg = msg;
        }

        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();
        // Logged-out users are not sent to CommentsActivity; MainActivity receives the "comment"
        // action in its bundle instead.
        if (!LoginUtil.checkLogin()) {
            UIUtils.showToast("请先登录", Toast.LENGTH_LONG);
            Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("action", "comment");
            intent.putExtras(bundle);
            // If MainActivity is already in the task, CLEAR_TOP removes the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextHolder.getContext().startActivity(intent);
        } else {
            if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ContextHolder.getContext().startActivity(intent);
            }
            // Started after the MainActivity check, so a missing MainActivity is launched before
            // the comments screen.
            Intent intent = new Intent(ContextHolder.getContext(), CommentsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextHolder.getContext().startActivity(intent);
        }
        close();
    }
}
