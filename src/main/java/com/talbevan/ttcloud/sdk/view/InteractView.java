/*
 * Callbacks a messaging screen implements so it can receive results pushed to it. They cover login
 * outcomes, being kicked out, another client logging in, chat-list loads and status changes,
 * delete and stick results, likes, comments, notifications and activity messages.
 */
package com.talbevan.ttcloud.sdk.view;

import com.talbevan.ttcloud.nim.entity.LKRecentContact;

import java.util.List;

/**
 * 消息互动
 */

public interface InteractView {

    void loginSuccess();

    void loginFail();

    void loginError(String message);

    void receiveTickOut();

    void receiveOtherClientLogin(int clientType, long time);

    /**
     * 加载聊天列表
     */
    void receiveChatMessage(List<LKRecentContact> data);

    /**
     * 聊天列表状态变化
     */
    void receiveChatStatusChange(List<LKRecentContact> data);

    void afterDeleteChatMessage();

    void receiveChatMessageFail();

    void receiveLikeMessage(List<String> data);

    void receiveCommentMessage(String title);

    void receiveNotification();

    void receiveActivityMessage(boolean notification);

    void afterStickChatMessage();

    void afterUnStickChatMessage();
}
