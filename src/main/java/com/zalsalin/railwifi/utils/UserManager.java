package com.zalsalin.railwifi.utils;

import com.zalsalin.railwifi.dao.Passenger;

import java.util.List;

/**
 * The current user's login state as UserLoginManager decides it: 1 logged in, 2 temporary user on
 * the train, 0 none. The type / state / status / id variants of the callers all mean this state.
 */
public class UserManager {

	private static final UserManager instance = new UserManager();

	public static UserManager getInstance() {
		return instance;
	}

	/** The stored passenger (the table holds one row), or null. */
	public Passenger getPassenger() {
		List<Passenger> list = DaoManager.getDaoSession().getPassengerDao().loadAll();
		return list.isEmpty() ? null : list.get(0);
	}

	public int getLoginState() {
		return UserLoginManager.getInstance().getUserLoginState();
	}

	public int getLoginState(Passenger passenger) {
		return UserLoginManager.getInstance().getUserLoginState(passenger);
	}

	public int getLoginStatus() { return getLoginState(); }
	public int getLoginType() { return getLoginState(); }
	public int getUserType() { return getLoginState(); }
	public boolean isLoggedIn() { return getLoginState() == UserLoginManager.LOGIN_OK; }

	public int getLoginType(Passenger passenger) { return getLoginState(passenger); }
	public int getUserType(Passenger passenger) { return getLoginState(passenger); }
	public int getUserState(Passenger passenger) { return getLoginState(passenger); }
	public int getUserStatus(Passenger passenger) { return getLoginState(passenger); }
	public int getUserId(Passenger passenger) { return getLoginState(passenger); }
	public int validateUser(Passenger passenger) { return getLoginState(passenger); }
}
