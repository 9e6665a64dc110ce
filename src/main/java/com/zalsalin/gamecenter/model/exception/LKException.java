/*
 * Exception carrying a plain message, a wrapped cause, or a server JSON reply whose "status" value
 * is turned into a display message; getMessage prefers that derived message and otherwise falls
 * back to the superclass text.
 */
package com.zalsalin.gamecenter.model.exception;

import com.zalsalin.gamecenter.utils.AppLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public class LKException extends RuntimeException {

	private String message;
	public String statusKey = "status";
	private String status;
	private JSONObject json;
	
	public LKException(String string) {
		super(string);
		this.message = string;
	}
	
	public LKException(Throwable cause){
		super(cause);
	}
	
	public LKException(JSONObject json) {
		super(json.toString());
		this.json = json;
		// If "status" is absent or unreadable, status stays null and the message becomes the
		// JSONException's own text.
		try {
			this.status = this.json.getString(statusKey);
			this.message = ErrorCodeMessages.getMessage(status);
		} catch (JSONException e) {
			AppLogger2.logException(e);
		    this.message = e.getMessage();
		}
	}

	@Override
	public String getMessage() {
		return this.message != null ? this.message : super.getMessage();
	}

	public String getStatus() {
		return this.status;
	}
	public JSONObject getJson() {
		return this.json;
	}

}
