/*
 * Multi-type list item whose view type is whatever setItemType last stored; until it is called,
 * getItemType returns 0, the value of TYPE_STYLE_1.
 */
package com.talbevan.ttcloud.sdk.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Landscape implements MultiItemEntity {


    public static final int TYPE_STYLE_1 = 0;

    private int itemType;

    public String title;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }





}
