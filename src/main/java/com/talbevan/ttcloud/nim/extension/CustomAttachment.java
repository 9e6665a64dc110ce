/*
 * Base for custom attachments: it holds the type number and sends reading and writing through the
 * subclass hooks parseData and packData. CustomAttachParser adds the outer envelope.
 */
package com.talbevan.ttcloud.nim.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件基类
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * A null json is ignored, so the subclass fields keep their defaults.
     */
    public void fromJson(String json) {
        if(json != null) {
            parseData(json);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(String json);

    protected abstract String packData();
}
