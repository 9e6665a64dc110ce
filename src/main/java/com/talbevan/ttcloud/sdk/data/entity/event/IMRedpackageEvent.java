/*
 * Pairs an IMMessage with an LKRedpackageMsgViewHolder in public fields, both null until assigned.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

import com.talbevan.ttcloud.nim.viewholder.LKRedpackageMsgViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 打开红包事件
 */

public class IMRedpackageEvent {
    public IMMessage message;
    public LKRedpackageMsgViewHolder holder;
}
