package com.zalsalin.statistics.database.table;

import org.json.JSONObject;

/** A row of the statistics database with the header it was recorded under (user, Wi-Fi, extra headers). */
public class BaseTable {

	private String _id;
	private String ssid;
	private String userid;
	private String wifi_mac;
	private String user_headers;

	public String get_id() { return _id; }
	public void set_id(String _id) { this._id = _id; }
	public void setSsid(String ssid) { this.ssid = ssid; }
	public void setUserid(String userid) { this.userid = userid; }
	public void setWifi_mac(String wifi_mac) { this.wifi_mac = wifi_mac; }
	public void setUser_headers(String user_headers) { this.user_headers = user_headers; }

	public void setUser_headers(JSONObject user_headers) {
		this.user_headers = user_headers == null ? null : user_headers.toString();
	}
}
