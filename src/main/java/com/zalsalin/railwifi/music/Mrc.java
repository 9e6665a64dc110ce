package com.zalsalin.railwifi.music;

/** An audio item as stored in a play record's list (the JSON of PlayBean). */
public class Mrc extends PlayBean {

	public Mrc(String id, String path, String length, String name, String singer, int type, String imgPath) {
		super(id, path, length, name, singer, type, imgPath);
	}
}
