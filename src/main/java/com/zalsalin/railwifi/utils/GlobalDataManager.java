package com.zalsalin.railwifi.utils;

import com.zalsalin.railwifi.dao.Passenger;

/** App-wide data: the current user's id ("" without a stored user). */
public class GlobalDataManager {

	private static final GlobalDataManager instance = new GlobalDataManager();

	public String userId = "";

	/** Reads the current user's id afresh on each call. */
	public static GlobalDataManager getInstance() {
		Passenger passenger = UserManager.getInstance().getPassenger();
		instance.userId = passenger == null || passenger.getUser_id() == null ? "" : passenger.getUser_id();
		return instance;
	}
}
