package com.zalsalin.gamecenter.model.entity;

/** A label shortcut and where it leads. */
public class LabelInfo {
	public String label_id;
	public String name;
	public String img_path;
	public String link_type;
	public String template_id;
	public String src_path;
	public String is_share;
	public String is_login;
}
