/*
 * Writes tip notices into the local store of a peer-to-peer conversation instead of sending them.
 * Each method fills an LKTipEntity with a type code and display fields, then wraps it in an
 * attachment. It marks the message successful, turns off history, push and unread counting, and
 * saves the message locally.
 */
package com.talbevan.ttcloud.nim.action;

import com.talbevan.ttcloud.nim.entity.LKTipEntity;
import com.talbevan.ttcloud.nim.extension.LKTipAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class LKTipAction {


    /**
     * Type 1 carries only the text and the fixed content color.
     */
    public void sendTip(String accid, String text){
        LKTipEntity entity = new LKTipEntity();
        entity.type = 1;
        entity.content = text;
        // All three methods use this same content color value.
        entity.color_content = 0xFF999999 ;

        LKTipAttachment attachment = new LKTipAttachment();
        attachment.setContent(entity);
        IMMessage message = MessageBuilder.createCustomMessage(accid,
                SessionTypeEnum.P2P, attachment);
        // The same config block recurs in all three methods; changing one copy without the others
        // makes the tip kinds behave differently.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enablePush = false;
        config.enableUnreadCount = false;
        // Forcing success status keeps the locally saved tip from showing as a pending or failed
        // send.
        message.setStatus(MsgStatusEnum.success);
        message.setConfig(config);
        // Passing true asks the SDK to notify its message observers of the newly saved tip.
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }

    /**
     * Type 2 adds a highlighted mark with its color, the peer accid and a message id, and always
     * uses business type 1.
     */
    public void sendRedPackageTip(String accid, String text, String mark, String mark_color, String mid){
        LKTipEntity entity = new LKTipEntity();
        entity.type = 2;
        entity.content = text;
        entity.color_content = 0xFF999999 ;
        entity.content_light = mark;
        entity.color_light = mark_color;
        entity.accid = accid;
        entity.mid = mid;
        entity.businessTpye = 1;

        LKTipAttachment attachment = new LKTipAttachment();
        attachment.setContent(entity);
        IMMessage message = MessageBuilder.createCustomMessage(accid,
                SessionTypeEnum.P2P, attachment);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enablePush = false;
        config.enableUnreadCount = false;
        message.setStatus(MsgStatusEnum.success);
        message.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }

    /**
     * Type 3 matches type 2 but has no message id and takes the business type from the caller.
     */
    public void sendAddTip(String accid, String text, String mark, String mark_color, int businessType){
        LKTipEntity entity = new LKTipEntity();
        entity.type = 3;
        entity.content = text;
        entity.color_content = 0xFF999999 ;
        entity.content_light = mark;
        entity.color_light = mark_color;
        entity.accid = accid;
        entity.businessTpye = businessType;

        LKTipAttachment attachment = new LKTipAttachment();
        attachment.setContent(entity);
        IMMessage message = MessageBuilder.createCustomMessage(accid,
                SessionTypeEnum.P2P, attachment);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enablePush = false;
        config.enableUnreadCount = false;
        message.setStatus(MsgStatusEnum.success);
        message.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }
}
