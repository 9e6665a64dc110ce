package com.zalsalin.statistics.database.table;

import org.json.JSONObject;

/** The header stored for one row of another table: JSON {userid, ssid, wifi_mac, user_headers}. */
public class ActionHeaderTable {

	private String _id;
	private String type_name;
	private String row_id;
	private String header;

	public void set_id(String _id) { this._id = _id; }
	public void setType_name(String type_name) { this.type_name = type_name; }
	public void setRow_id(String row_id) { this.row_id = row_id; }
	public void setHeader(String header) { this.header = header; }

	private JSONObject json() {
		try {
			return new JSONObject(header);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	public String getUserid() { return json().optString("userid", null); }
	public String getSsid() { return json().optString("ssid", null); }
	public String getWifi_mac() { return json().optString("wifi_mac", null); }
	public JSONObject getUser_headers() { return json().optJSONObject("user_headers"); }
}
