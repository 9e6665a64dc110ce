package com.zalsalin.statistics.database.table;

/** Row of the statistics database: an event with key/value pairs (map_kv JSON). */
public class EkvTable extends BaseTable {

	private String id;
	private String session_id;
	private String map_kv;
	private String du;
	private String date;
	private String time;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getSession_id() { return session_id; }
	public void setSession_id(String session_id) { this.session_id = session_id; }
	public String getMap_kv() { return map_kv; }
	public void setMap_kv(String map_kv) { this.map_kv = map_kv; }
	public String getDu() { return du; }
	public void setDu(String du) { this.du = du; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
