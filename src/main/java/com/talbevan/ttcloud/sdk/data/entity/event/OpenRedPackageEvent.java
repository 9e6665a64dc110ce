/*
 * Carries one public isOpen flag, false until a caller sets it.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

/**
 * desp : 拆开红包
 */

public class OpenRedPackageEvent {
	public boolean isOpen;
}
