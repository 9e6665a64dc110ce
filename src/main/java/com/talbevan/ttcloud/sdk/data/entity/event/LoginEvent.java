/*
 * Stores the constructor's status argument in the public login field.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

public class LoginEvent {

	public boolean login;

	public LoginEvent(boolean status) {
		this.login = status;
	}
}
