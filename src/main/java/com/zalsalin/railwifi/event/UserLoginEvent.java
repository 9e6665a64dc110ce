package com.zalsalin.railwifi.event;

/** EventBus event: a user logged in; carries the user id. */
public enum UserLoginEvent {
	LOGIN_EVENT;

	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
