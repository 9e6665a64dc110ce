/*
 * Homepage message carrying an LKHomepageEntity, read from and written to the data part of the
 * envelope.
 */
package com.talbevan.ttcloud.nim.extension;

import com.talbevan.ttcloud.nim.entity.CustomEntityHomepage;
import com.talbevan.ttcloud.nim.entity.LKHomepageEntity;
import com.talbevan.ttcloud.sdk.util.GsonUtil;

public class LKHomepageAttachment extends CustomAttachment {
    /**
     * Starts as an empty entity rather than null, so getData returns an object before any parse.
     * parseData then replaces it with what the envelope held.
     */
    private LKHomepageEntity entity = new LKHomepageEntity();

    public LKHomepageAttachment() {
        super(CustomAttachmentType.LKHomePage);
    }

    public void setData(LKHomepageEntity entity) {
        this.entity = entity;
    }

    public LKHomepageEntity getData() {
        return entity;
    }

    @Override
    protected void parseData(String json) {
        CustomEntityHomepage customEntity = GsonUtil.GsonToBean(json, CustomEntityHomepage.class);
        setData(customEntity.data);
    }

    /**
     * Outputs only the entity's JSON. CustomAttachParser.packData parses it back into
     * LKHomepageEntity and adds the type.
     */
    @Override
    protected String packData() {
        return GsonUtil.GsonString(getData());
    }
}
