/*
 * Keeps one process-wide, ordered selection of footprint entities, matched by iid, in a static
 * list. The list is created lazily by either setSelectedMid overload; until then the lookups
 * return null or false. getSelectedMid hands out the live list rather than a copy, so callers see
 * every later change.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.entity.FootPrintEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @类的用途: 足迹缓存工具类
 */
public class FootprintCacheUtils {
    private static List<FootPrintEntity> selectedMid;

    /**
     * Replaces the contents but keeps the same list object, so a list already obtained from
     * getSelectedMid reflects the new selection.
     */
    public static void setSelectedMid(List<FootPrintEntity> selectedMid) {
        if (FootprintCacheUtils.selectedMid == null) {
            FootprintCacheUtils.selectedMid = new ArrayList<FootPrintEntity>();
        }
        FootprintCacheUtils.selectedMid.clear();
        FootprintCacheUtils.selectedMid.addAll(selectedMid);
    }

    /**
     * Appends the entity only if no entry has an equal iid, found by a linear scan; duplicates are
     * ignored.
     */
    public static void setSelectedMid(FootPrintEntity entity) {
        if (FootprintCacheUtils.selectedMid == null) {
            FootprintCacheUtils.selectedMid = new ArrayList<FootPrintEntity>();
        }
        boolean isExist = false;
        for (FootPrintEntity iterator : FootprintCacheUtils.selectedMid) {
            if (iterator.iid.equals(entity.iid)) {
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            FootprintCacheUtils.selectedMid.add(entity);
        }
    }

    /**
     * Removes the first entry whose iid matches; nothing happens if the list was never created or
     * nothing matches.
     */
    public static void removeSelectedMid(String sid) {
        int result[] = isMidInSelectedMid(sid);
        if (result != null) {
            if (result[0] == 1) {
                if (result[1] >= 0) {
                    FootprintCacheUtils.selectedMid.remove(result[1]);
                }
            }
        }
    }

    public static void clearSelectedMid() {
        if (selectedMid != null) {
            selectedMid.clear();
        }
    }

    public static boolean hasSelectedMid() {
        if (selectedMid == null)
            return false;
        if (selectedMid.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns {found, index}; for example, a match at index 2 gives {1, 2}, and no match gives {0,
     * -1}. It returns null if the list was never created.
     */
    public static int[] isMidInSelectedMid(String sid) {
        int result[] = {0, -1};
        if (FootprintCacheUtils.selectedMid == null)
            return null;
        for (int i = 0; i < FootprintCacheUtils.selectedMid.size(); i++) {
            if (FootprintCacheUtils.selectedMid.get(i).iid.equals(sid)) {
                result[0] = 1;
                result[1] = i;
                break;
            }
        }
        return result;
    }

    public static List<FootPrintEntity> getSelectedMid() {
        return selectedMid;
    }

    /**
     * Returns null rather than an empty list when nothing is selected; otherwise it returns the
     * iids in selection order.
     */
    public static List<String> getMids() {
        List<String> mids = new ArrayList<String>();
        if (selectedMid == null || selectedMid.size() == 0)
            return null;
        for (FootPrintEntity entity : selectedMid) {
            mids.add(entity.iid);
        }
        return mids;
    }

}
