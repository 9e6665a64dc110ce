package com.zalsalin.railwifi.event;

/** EventBus event: a type / tag / sub tag (or parent / child tag) was picked in a tag panel. */
public class MovieTagEvent {

	public String typeId;
	public String typeName;
	public String typeFlag;
	public String tagId;
	public String tagName;
	public String subTagId;
	public String subTagName;
	public String parentId;
	public String parentName;
	public String childId;
	public String childName;
	public String showTitle;

	public String getTagLabel() {
		return tagId;
	}

	public String getSubTagLabel() {
		return subTagId;
	}

	public String getTitle() {
		return showTitle;
	}
}
