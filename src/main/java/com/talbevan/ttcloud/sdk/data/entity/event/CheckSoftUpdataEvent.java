/*
 * Carries one public isNeedCheck flag, false by default.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

public class CheckSoftUpdataEvent {

    public boolean isNeedCheck;
}
