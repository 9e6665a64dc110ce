/*
 * Background task event kinds; each constant is one shared instance, so its payload is global.
 */
package com.zalsalin.railwifi.event;

public enum ParallelEvent {
	
	CACHE_SCAN_DU,
	CACHE_CLEAR,
	FILE_DOWNLOAD,
	APP_UPDATE,
	RECORD_CLEAR;

	private String payload;
	
	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

}
