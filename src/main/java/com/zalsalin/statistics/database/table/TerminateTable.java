package com.zalsalin.statistics.database.table;

/** Row of the statistics database: the end of a session: duration and traffic (isover 1 once closed). */
public class TerminateTable extends BaseTable {

	private String session_id;
	private String duration;
	private String date;
	private String time;
	private String dntr;
	private String uptr;
	private int isover;

	public String getSession_id() { return session_id; }
	public void setSession_id(String session_id) { this.session_id = session_id; }
	public String getDuration() { return duration; }
	public void setDuration(String duration) { this.duration = duration; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getDntr() { return dntr; }
	public void setDntr(String dntr) { this.dntr = dntr; }
	public String getUptr() { return uptr; }
	public void setUptr(String uptr) { this.uptr = uptr; }
	public int getIsover() { return isover; }
	public void setIsover(int isover) { this.isover = isover; }
}
