package com.zalsalin.railwifi.network;

/** Replies of the account (CRM) server used outside the /rw request classes. */
public class CRM_Object {

	/** Result of a version check: type "0" up to date, "1" update on Wi-Fi, "2" update now. */
	public static class versionCheckResponse {
		public String type;
		public String description;
		public String path;
		public String filesize;
		public String versionnumber;
	}
}
