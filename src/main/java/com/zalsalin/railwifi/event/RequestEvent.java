/*
 * Request and download status events; message lives on the shared constant, so readers see
 * whichever value was set last.
 */
package com.zalsalin.railwifi.event;

public enum RequestEvent {
	
	TIME_OUT,
	UNKNOW_HOST,
	OTHER_ERR,
	LOADING_START,
	LOADING_END,
	RESUMING_DOWNLOADING,
	PAUSE_DOWNLOAIND,
	PAUSE_EXCEPTION;
	
	private String message;
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
