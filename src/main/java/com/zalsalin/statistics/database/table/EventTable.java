package com.zalsalin.statistics.database.table;

/** Row of the statistics database: a counted or timed event. */
public class EventTable extends BaseTable {

	private String session_id;
	private String tag;
	private String label;
	private String acc;
	private String du;
	private String date;
	private String time;

	public String getSession_id() { return session_id; }
	public void setSession_id(String session_id) { this.session_id = session_id; }
	public String getTag() { return tag; }
	public void setTag(String tag) { this.tag = tag; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public String getAcc() { return acc; }
	public void setAcc(String acc) { this.acc = acc; }
	public String getDu() { return du; }
	public void setDu(String du) { this.du = du; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
