/*
 * Delivers loaded recent contacts as LKRecentContact entries, or reports a failure.
 */
package com.talbevan.ttcloud.nim.callback;

import com.talbevan.ttcloud.nim.entity.LKRecentContact;

import java.util.List;

public interface RecentContactCallBack {
    void onSuccess(List<LKRecentContact> recents);
    void onFail();
}
