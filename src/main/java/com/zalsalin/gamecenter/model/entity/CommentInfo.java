package com.zalsalin.gamecenter.model.entity;

/** One user comment on a game. */
public class CommentInfo {
	public String commentid;
	public String user_id;
	public String nick_name;
	public String head_path;
	public String star_level;
	public String content;
	public String create_time;
	public String version;
	public String railwifi;
}
