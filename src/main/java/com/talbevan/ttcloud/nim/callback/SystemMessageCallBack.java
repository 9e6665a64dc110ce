/*
 * Delivers one SystemMessageEntity on success; it has no failure callback.
 */
package com.talbevan.ttcloud.nim.callback;

import com.talbevan.ttcloud.nim.entity.SystemMessageEntity;

public interface SystemMessageCallBack {
    void onSuccess(SystemMessageEntity data);
}
