/*
 * Carries one public showDot flag, false until a caller sets it.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

public class DismissDotEvent {

    public boolean showDot;
}
