/*
 * Tip message whose payload is an LKTipEntity. Unlike the other types, it is sent as a JSON string
 * inside the envelope.
 */
package com.talbevan.ttcloud.nim.extension;

import com.talbevan.ttcloud.nim.entity.CustomEntity;
import com.talbevan.ttcloud.nim.entity.LKTipEntity;
import com.talbevan.ttcloud.sdk.util.GsonUtil;

/**
 * 提醒消息
 */
public class LKTipAttachment extends CustomAttachment {
    private LKTipEntity entity;

    public LKTipAttachment() {
        super(CustomAttachmentType.LKTip);
    }

    public void setContent(LKTipEntity entity) {
        this.entity = entity;
    }

    public LKTipEntity getContent() {
        return entity;
    }

    @Override
    protected void parseData(String json) {
        CustomEntity customEntity = GsonUtil.GsonToBean(json, CustomEntity.class);
        // The data comes back through the generic CustomEntity, so its toString text is parsed
        // again into LKTipEntity. This needs that text to be the tip JSON, which holds when
        // packData stored it as a string.
        setContent(GsonUtil.GsonToBean(customEntity.data.toString(), LKTipEntity.class));
    }

    @Override
    protected String packData() {
        // CustomAttachParser.packData's LKTip case keeps this JSON as text rather than turning it
        // back into an object.
        return GsonUtil.GsonString(getContent());
    }
}
