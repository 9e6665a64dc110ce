package com.zalsalin.gamecenter.widgets.tagview;

/** One tag of a TagView and how it looks. */
public class TagItem {

	public String text;
	public int textColor;
	public int backgroundColor;
	public int borderColor;
	public int tagColor;
	public int height;
	public float textSize;
	public float lineSpacing;
	public boolean clickable;

	public TagItem(String text) {
		this.text = text;
	}
}
