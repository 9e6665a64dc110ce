package com.zalsalin.railwifi.utils;

/** The login state (1 logged in, 2 temporary, 0 none), as UserManager gives it. */
public class LoginManager {

	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public int getLoginState() {
		return UserManager.getInstance().getLoginState();
	}
}
