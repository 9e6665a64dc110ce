/*
 * Wraps either a section header string or an AttentionPoiEntity.Childs item as a SectionEntity, so
 * one sectioned list can hold both headers and entries.
 */
package com.talbevan.ttcloud.sdk.domain;

import ai.talbevan.data.entity.AttentionPoiEntity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class AttentionPoiSection extends SectionEntity<AttentionPoiEntity.Childs> {

    public AttentionPoiSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public AttentionPoiSection(AttentionPoiEntity.Childs item) {
        super(item);
    }

}
