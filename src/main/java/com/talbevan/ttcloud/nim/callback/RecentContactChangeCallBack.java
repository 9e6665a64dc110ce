/*
 * Receives the updated recent contact list when recent contacts change.
 */
package com.talbevan.ttcloud.nim.callback;

import com.talbevan.ttcloud.nim.entity.LKRecentContact;

import java.util.List;

public interface RecentContactChangeCallBack {
    void change(List<LKRecentContact> recents);
}
