package com.zalsalin.statistics.database.table;

/** Row of the statistics database: an error report. */
public class ErrorTable extends BaseTable {

	private String context;
	private String date;
	private String time;

	public String getContext() { return context; }
	public void setContext(String context) { this.context = context; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
