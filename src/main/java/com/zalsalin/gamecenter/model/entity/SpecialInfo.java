package com.zalsalin.gamecenter.model.entity;

/** A game special (album) in the special list. */
public class SpecialInfo {
	public String object_id;
	public String name;
	public String img_path;
	public String introduction;
	public String template_id;
	public String type;
}
