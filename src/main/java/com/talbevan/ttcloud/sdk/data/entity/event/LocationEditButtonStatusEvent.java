/*
 * Carries an int status set by its only constructor, though the field stays public and writable.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

public class LocationEditButtonStatusEvent {

	public int status;

	public LocationEditButtonStatusEvent(int status) {
		this.status = status;
	}
}
