/*
 * Maps an IMMessage to a numeric send type code. getMsgType reads the SDK enum's value, and
 * getSendMsgType translates it: text 0 becomes 100, image 1 becomes 108 and video 3 becomes 109.
 * Custom messages (100) are passed to getCustomType, which decides by the attachment's class. The
 * value -1 marks a null or unsupported message. The codes returned match the keys of
 * ChooseContactsDialogControl's layout map.
 */
package com.talbevan.ttcloud.sdk.control;

import ai.talbevan.data.entity.FootPrintEntity;

import android.text.TextUtils;

import com.talbevan.ttcloud.nim.extension.LKArticleAttachment;
import com.talbevan.ttcloud.nim.extension.LKFootprintAttachment;
import com.talbevan.ttcloud.nim.extension.LKHomepageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChooseContactsControl {
    public ChooseContactsControl() {

    }

    public int getSendMsgType(IMMessage imMessage) {
        int firstType = getMsgType(imMessage);
        int msgType = -1;
        // Any other base value, including the -1 that getMsgType returns for a null message,
        // matches no case and leaves -1.
        switch (firstType) {
            case 0:  // 文本消息
                msgType = 100;
                break;
            case 1: // 图片消息
                msgType = 108;
                break;
            case 3: // 视频消息
                msgType = 109;
                break;
            case 100: // 自定义消息
                msgType = getCustomType(imMessage);
                break;
        }
        return msgType;
    }

    public int getMsgType(IMMessage imMessage) {
        if (imMessage == null) {
            return -1;
        }
        MsgTypeEnum msgTypeEnum = imMessage.getMsgType();
        if (msgTypeEnum != null) {
            return msgTypeEnum.getValue();
        }
        return -1;
    }


    public int getCustomType(IMMessage imMessage) {
        if (imMessage == null) {
            return -1;
        }
        MsgAttachment attachment = imMessage.getAttachment();
        if (attachment == null) {
            return -1;
        }
        int msgType = -1;
        // An article whose title is null or empty becomes 103; a titled one becomes 101. For
        // example, a title of "" yields 103.
        if (attachment instanceof LKArticleAttachment) {
            FootPrintEntity entity = ((LKArticleAttachment) attachment).getData();
            if (entity == null) {
                return -1;
            }
            if (TextUtils.isEmpty(entity.title)) {
                msgType = 103;
            } else {
                msgType = 101;
            }
        } else if (attachment instanceof LKFootprintAttachment) {
            msgType = 106;
        } else if (attachment instanceof LKHomepageAttachment) {
            msgType = 105;
        }
        return msgType;
    }
}
