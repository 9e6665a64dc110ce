package com.zalsalin.gamecenter.model.entity;

/** The newest gift of a game the user has installed. */
public class InstalledGameGiftInfo {
	private String object_id;
	private String name;
	private String img_path;
	private String superscript;
	private String gift_name;
	private String introduction;

	public String getObject_id() { return object_id; }
	public String getName() { return name; }
	public String getImg_path() { return img_path; }
	public String getSuperscript() { return superscript; }
	public String getGift_name() { return gift_name; }
	public String getIntroduction() { return introduction; }
}
