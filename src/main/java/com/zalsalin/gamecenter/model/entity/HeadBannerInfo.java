package com.zalsalin.gamecenter.model.entity;

/** A banner and where it leads. */
public class HeadBannerInfo {
	public String id;
	public String img_path;
	public String link_type;
	public String type;
	public String object_id;
	public String src_path;
	public String title_name;
	public String is_share;
	public String is_login;
	public String template_id;
}
