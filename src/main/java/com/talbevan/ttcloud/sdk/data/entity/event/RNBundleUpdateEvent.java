/*
 * Holds one des string passed to its constructor in a public field.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

public class RNBundleUpdateEvent {
	public String des;

	public RNBundleUpdateEvent(String des) {
		this.des = des;
	}
}
