package com.zalsalin.statistics.database.table;

/** Row of the statistics database: time spent on one screen. */
public class ActivitiesTable extends BaseTable {

	private String session_id;
	private String actv_name;
	private String duration;

	public String getSession_id() { return session_id; }
	public void setSession_id(String session_id) { this.session_id = session_id; }
	public String getActv_name() { return actv_name; }
	public void setActv_name(String actv_name) { this.actv_name = actv_name; }
	public String getDuration() { return duration; }
	public void setDuration(String duration) { this.duration = duration; }
}
