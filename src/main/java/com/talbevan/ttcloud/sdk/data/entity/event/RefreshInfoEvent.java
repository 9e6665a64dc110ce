/*
 * Holds position, msg and is_first_login; the no-argument constructor leaves position at 0 and msg
 * null.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

/**
 * desp : 更新资料
 */

public class RefreshInfoEvent {

    public int position;
    public String msg;
    public boolean is_first_login;

    public RefreshInfoEvent() {

    }

    public RefreshInfoEvent(int position) {
        this.position = position;
    }
}
