/*
 * Footprint message with the same payload and handling as the article attachment. Only its type
 * number differs, so the parser dispatches it separately.
 */
package com.talbevan.ttcloud.nim.extension;

import com.talbevan.ttcloud.nim.entity.CustomEntityArticle;
import com.talbevan.ttcloud.sdk.util.GsonUtil;

public class LKFootprintAttachment extends LKBaseAttachment {
    public LKFootprintAttachment() {
        super(CustomAttachmentType.LKFootPrint);
    }

    @Override
    protected void parseData(String json) {
        // Takes the data from a CustomEntityArticle view of the full envelope.
        CustomEntityArticle customEntity = GsonUtil.GsonToBean(json, CustomEntityArticle.class);
        setData(customEntity.data);
    }

    @Override
    protected String packData() {
        return GsonUtil.GsonString(getData());
    }
}
