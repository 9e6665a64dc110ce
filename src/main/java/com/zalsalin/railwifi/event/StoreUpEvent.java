/*
 * Success or failure result events holding status, extra, message and type strings; only status
 * and message can be read back.
 */
package com.zalsalin.railwifi.event;

public enum StoreUpEvent {
	
	STATUS_SUCC,
	STATUS_FAIL;
	
	private String status;
	private String extra;
	private String message;
	private String type;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setExtra(String payload) {
		this.extra = payload;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The object id is stored in status, so getStatus returns it; setAction likewise overwrites
	 * message.
	 */
	public void setObject_id(String object_id) {
		this.status = object_id;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setAction(String action) {
		this.message = action;
	}

}
