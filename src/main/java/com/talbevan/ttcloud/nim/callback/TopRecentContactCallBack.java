/*
 * Delivers the recent contact list after a top operation, or reports a failure.
 */
package com.talbevan.ttcloud.nim.callback;

import com.talbevan.ttcloud.nim.entity.LKRecentContact;

import java.util.List;

public interface TopRecentContactCallBack {
    void afterTop(List<LKRecentContact> recents);

    void onFail();
}
