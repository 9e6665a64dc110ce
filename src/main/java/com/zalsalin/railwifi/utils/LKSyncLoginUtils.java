package com.zalsalin.railwifi.utils;

/**
 * Stand-in for the partner's single sign-on sync ("LK sync", a sign-in service that can't be had
 * here): it is told of each login's token and does nothing further.
 */
public class LKSyncLoginUtils {

	/** The login token and the partner key it is synced under. */
	public static class SyncUserInfo {
		public final String token;
		public final String appKey;

		public SyncUserInfo(String token, String appKey) {
			this.token = token;
			this.appKey = appKey;
		}
	}

	public static void syncLogin(SyncUserInfo info, boolean async) {
	}

	public static void syncUserLogin(SyncUserInfo info, boolean async) {
		syncLogin(info, async);
	}
}
