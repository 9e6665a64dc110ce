package com.zalsalin.railwifi.event;

/** EventBus event: a main tag and optional sub tag were chosen. */
public class TagChooseEvent {

	public String clickFromTag;
	public String mainTagId;
	public String mainTagName;
	public String subTagId;
	public String subTagName;
}
