/*
 * Red packet message whose payload is a RedPackageSendRequestParam.Body, moved between the object
 * and the envelope's data part by Gson.
 */
package com.talbevan.ttcloud.nim.extension;

import ai.talbevan.data.entity.RedPackageSendRequestParam;

import com.talbevan.ttcloud.nim.entity.CustomEntityRedpackage;
import com.talbevan.ttcloud.sdk.util.GsonUtil;

public class LKRedpackageAttachment extends CustomAttachment {
    /**
     * Null until setData or parseData runs, unlike the homepage attachment, which starts with an
     * empty entity.
     */
    private RedPackageSendRequestParam.Body entity;

    public LKRedpackageAttachment() {
        super(CustomAttachmentType.LKRedPacket);
    }

    public void setData(RedPackageSendRequestParam.Body entity) {
        this.entity = entity;
    }

    public RedPackageSendRequestParam.Body getData() {
        return entity;
    }

    @Override
    protected void parseData(String json) {
        // Reads the complete envelope with CustomEntityRedpackage and keeps only its data part.
        CustomEntityRedpackage customEntity = GsonUtil.GsonToBean(json, CustomEntityRedpackage.class);
        setData(customEntity.data);
    }

    @Override
    protected String packData() {
        // Returns only the body's JSON; CustomAttachParser.packData adds the envelope and type 5.
        return GsonUtil.GsonString(getData());
    }
}
