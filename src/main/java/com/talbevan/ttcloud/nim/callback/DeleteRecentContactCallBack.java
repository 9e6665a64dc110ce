/*
 * Callback that returns the contact list after a recent contact deletion, or reports failure.
 */
package com.talbevan.ttcloud.nim.callback;

import com.talbevan.ttcloud.nim.entity.LKRecentContact;

import java.util.List;

public interface DeleteRecentContactCallBack {
    void onSuccess(List<LKRecentContact> list);
    void onFail();
}
