/*
 * Update-check response holding an is_update flag and optional download details; hasNewVersion
 * returns true when is_update equals 0.
 */
package com.talbevan.ttcloud.sdk.rn.hotupdate;

 class FetchBundleResultBean {
	int is_update;
	UpdateDataBean update_data;

	static class UpdateDataBean {
		String mes;
		String url;
		String version;
		String md5;
		int show_tip;
	}

	boolean hasNewVersion() {
		return is_update == 0;
	}
}
