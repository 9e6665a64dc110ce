package com.talbevan.ttcloud.sdk.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a multi-type list: its type and title.
 */
public class MultipleItem implements MultiItemEntity {
    private final int itemType;
    private final String title;

    public MultipleItem(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }
}
