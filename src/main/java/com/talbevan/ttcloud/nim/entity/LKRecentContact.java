/*
 * Flat display copy of an SDK RecentContact, filled by RecentContactMapper.transform, which adds a
 * nickname, an avatar and a preview text for each contact.
 */
package com.talbevan.ttcloud.nim.entity;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;
import java.util.Map;

/**
 * Describe : 对{@link com.netease.nimlib.sdk.msg.model.RecentContact}实体类进行再封装
 * 增加了成员，如昵称，头像，标注名，新消息标记
 */
public class LKRecentContact implements Serializable {
    public Map extension;
    public MsgAttachment attachment;
    public MsgStatusEnum msgStatus;
    public MsgTypeEnum msgType;
    public SessionTypeEnum sessionType;
    /**
     * The SDK contact this entry was copied from, kept whole next to the copied fields.
     */
    public RecentContact source;
    public String contactId;
    public String fromAccount;
    public String fromNick;
    public String recentMessageId;
    public long tag;
    public long time;
    public int unReadCount;
    /**
     * nickName and userIcon stay null when the user info provider has no entry for contactId.
     */
    public String nickName;
    public String userIcon;
    public String markName;
    /**
     * Preview line; in P2P sessions it may be a bracketed label instead of the SDK content.
     */
    public String lastContentMsg;
}
