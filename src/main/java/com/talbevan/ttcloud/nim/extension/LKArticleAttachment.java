/*
 * Article message that reads and writes a RedPackageArticlesEntity through LKBaseAttachment's data
 * slot.
 */
package com.talbevan.ttcloud.nim.extension;

import com.talbevan.ttcloud.nim.entity.CustomEntityArticle;
import com.talbevan.ttcloud.sdk.util.GsonUtil;

/**
 * 文章消息
 */
public class LKArticleAttachment extends LKBaseAttachment {
    public LKArticleAttachment() {
        super(CustomAttachmentType.LKArticle);
    }

    @Override
    protected void parseData(String json) {
        // Parses the full envelope with CustomEntityArticle and keeps only its data part. packData
        // emits just that entity, because the parser adds the envelope.
        CustomEntityArticle customEntity = GsonUtil.GsonToBean(json, CustomEntityArticle.class);
        setData(customEntity.data);
    }

    @Override
    protected String packData() {
        return GsonUtil.GsonString(getData());
    }
}
