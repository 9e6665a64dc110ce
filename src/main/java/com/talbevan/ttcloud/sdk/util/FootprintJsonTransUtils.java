/*
 * Wraps a selection of footprint entities into the items of a new FootPrintEntity and serializes
 * it with GsonUtil. The create variant reads the selection from ContextHolder, and the edit
 * variant reads it from FootprintCacheUtils. With an empty selection, items is left unset.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.entity.FootPrintEntity;

import java.util.ArrayList;

/**
 * @类的用途: 足迹数据模型转换化为json
 */

public class FootprintJsonTransUtils {

    public static String footPrintCreateJsonTrans() {
        FootPrintEntity footPrintEntity = new FootPrintEntity();
        if (ContextHolder.getSelectedMid() != null && ContextHolder.getSelectedMid().size() > 0) {
            footPrintEntity.items = new ArrayList<>();
            for (FootPrintEntity entity : ContextHolder.getSelectedMid()) {
                footPrintEntity.items.add(entity);
            }
        }
        return GsonUtil.GsonString(footPrintEntity);
    }

    public static String footPrintDetailsJsonTrans(FootPrintEntity entity) {
        // A null entity yields null rather than a JSON string.
        if (entity == null) return null;
        return GsonUtil.GsonString(entity);
    }

    public static String footPrintEditJsonTrans() {
        FootPrintEntity footPrintEntity = new FootPrintEntity();
        if (FootprintCacheUtils.getSelectedMid() != null && FootprintCacheUtils.getSelectedMid().size() > 0) {
            footPrintEntity.items = new ArrayList<>();
            for (FootPrintEntity entity : FootprintCacheUtils.getSelectedMid()) {
                footPrintEntity.items.add(entity);
            }
        }
        return GsonUtil.GsonString(footPrintEntity);
    }
}
