/*
 * Keeps an unrecognised custom message verbatim, as the full envelope string it was parsed from.
 */
package com.talbevan.ttcloud.nim.extension;

import com.talbevan.ttcloud.nim.entity.CustomEntity;
import com.talbevan.ttcloud.sdk.util.GsonUtil;

/**
 * 未知类型的自定义消息，保留原始内容
 */

public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(String data) {
        content = data;
    }

    /**
     * Wraps the kept string as data under type 0. toJson then wraps this result once more through
     * the default case of CustomAttachParser.packData.
     */
    @Override
    protected String packData() {
        CustomEntity customEntity = new CustomEntity();
        customEntity.type = 0;
        customEntity.data = content;
        return GsonUtil.GsonString(customEntity);
    }

    public String getContent() {
        return content;
    }

}
