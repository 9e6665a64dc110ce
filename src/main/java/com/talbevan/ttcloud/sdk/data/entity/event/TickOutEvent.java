/*
 * Carries one public isTickout flag, false until a caller sets it.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

/**
 * desp : 被踢下线
 */

public class TickOutEvent {
	public boolean isTickout;
}
