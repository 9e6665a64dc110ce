package com.zalsalin.statistics.database.table;

/** Row of the statistics database: a user feedback. */
public class FeedbackTable extends BaseTable {

	private String content;
	private String type;
	private String user_id;
	private String user_name;
	private String phone;
	private String qq;
	private String email;
	private String other;
	private String date;
	private String time;

	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getUser_id() { return user_id; }
	public void setUser_id(String user_id) { this.user_id = user_id; }
	public String getUser_name() { return user_name; }
	public void setUser_name(String user_name) { this.user_name = user_name; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getQq() { return qq; }
	public void setQq(String qq) { this.qq = qq; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getOther() { return other; }
	public void setOther(String other) { this.other = other; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
