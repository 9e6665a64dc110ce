/*
 * Stores contacts' mark names as one JSON MarkNameEnitiy in shared preferences under SP_MARKNAME.
 * getEntity reads and deserializes it on every call, and saveEntity rewrites it whole. update
 * merges server changes into the stored list by accid. create saves a first full list. getTimeStep
 * returns the stored timestamp so callers can request later changes. syncMarkName copies stored
 * names onto recent-contact objects in place.
 */
package com.talbevan.ttcloud.nim.utils;

import ai.talbevan.data.entity.MarkNameEnitiy;
import ai.talbevan.data.entity.UserNameData;
import ai.talbevan.data.util.TsdSPUtils;

import android.text.TextUtils;

import com.talbevan.ttcloud.nim.entity.LKRecentContact;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;

import java.util.List;

public class MarkNameUtils {
    public static final String SP_MARKNAME = "sp_markname";

    public static MarkNameEnitiy getEntity() {
        // The default is an empty string, so nothing stored yields null rather than an entity.
        String markName = (String) TsdSPUtils.get(ContextHolder.getContext(), SP_MARKNAME, "");
        LogUtil.i("LK_IM","getEntity:\n" + markName);
        if (TextUtils.isEmpty(markName)){
            return null;
        }
        MarkNameEnitiy enitiy = GsonUtil.GsonToBean(markName, MarkNameEnitiy.class);
        return enitiy;
    }

    private static void saveEntity(MarkNameEnitiy enitiy) {
        if (enitiy == null) {
            return;
        }
        // The old key is removed before the new JSON is written, so the stored value is always the
        // latest full entity.
        TsdSPUtils.remove(ContextHolder.getContext(), SP_MARKNAME);
        String json = GsonUtil.GsonString(enitiy);
        TsdSPUtils.put(ContextHolder.getContext(), SP_MARKNAME, json);
        LogUtil.i("LK_IM","saveEntity:\n" + json);
    }

    public static String getTimeStep() {
        MarkNameEnitiy enitiy = getEntity();
        // Returns "0" when nothing is stored, the list is empty or the timestamp is empty. Names
        // are never kept with a missing timestamp.
        if (enitiy == null || enitiy.userNameData == null || enitiy.userNameData.size() <= 0 || TextUtils.isEmpty(enitiy.timestamp)) {
            return "0";
        } else {
            return enitiy.timestamp;
        }
    }

    /**
     * 更新备注名（只更新有备注名的联系人，在原来的基础上重新生成一份数据）
     */
    public static void update(MarkNameEnitiy enitiy) {
        // Null or empty input is ignored, so a delta with no entries leaves the stored data and
        // timestamp unchanged.
        if (enitiy == null){
            return;
        }
        if (enitiy.userNameData == null||enitiy.userNameData.size() == 0){
            return;
        }
        MarkNameEnitiy old = getEntity();
        if (old != null) {
            if (old.userNameData != null && old.userNameData.size() > 0) {
                List<UserNameData> oldData = old.userNameData;
                List<UserNameData> newData = enitiy.userNameData;
                // For each new entry, the first old entry with the same non-null accid gets its
                // link_name overwritten, and unmatched entries are appended. For example, stored
                // a:"X" and c:"W" plus new a:"Y" and b:"Z" gives a:"Y", c:"W", b:"Z".
                for (int i = 0; i < newData.size(); i++) {
                    boolean isHave = false;
                    for (int j = 0; j < oldData.size(); j++) {
                        if (newData.get(i).accid != null && newData.get(i).accid.equals(oldData.get(j).accid)) {
                            isHave = true;
                            oldData.get(j).link_name = newData.get(i).link_name;
                            break;
                        }
                    }
                    if (!isHave){
                        oldData.add(newData.get(i));
                    }
                }
                // The stored timestamp always takes the new value, even when every entry already
                // existed.
                old.timestamp = enitiy.timestamp;
                saveEntity(old);
            } else {
                // With no stored list, the incoming entity is saved as it is.
                create(enitiy);
            }
        } else {
            create(enitiy);
        }
    }

    /**
     * 首次全部保存，有备注名的联系人（仅仅只是newData数据）
     */
    public static void create(MarkNameEnitiy enitiy){
        if (enitiy == null){
            return;
        }
        if (enitiy.userNameData == null || enitiy.userNameData.size() == 0){
            return;
        }
        saveEntity(enitiy);
    }

    public static void syncMarkName(List<LKRecentContact> recentContacts) {
        // Null or empty lists, or nothing stored, leave the contacts untouched.
        if (recentContacts==null||recentContacts.size()==0){
            return;
        }
        MarkNameEnitiy enitiy = getEntity();
        if (enitiy==null){
            return;
        }
        List<UserNameData> userNameData = enitiy.userNameData;
        if (userNameData != null && userNameData.size() > 0) {
            for (int i = 0; i < userNameData.size(); i++) {
                for (int j = 0; j < recentContacts.size(); j++) {
                    // Sets markName on the passed contacts in place. Contacts with no stored entry
                    // keep their current markName.
                    if (userNameData.get(i).accid != null && userNameData.get(i).accid.equals(recentContacts.get(j).contactId)) {
                        recentContacts.get(j).markName = userNameData.get(i).link_name;
                        // Only the first contact with a matching contactId is updated for each
                        // stored entry.
                        break;
                    }
                }
            }
        }
    }
}
