package com.zalsalin.railwifi.music;

/** One audio item of the player's list: song, audio joke or variety audio. */
public class PlayBean {

	/** Item id (song / detail id). */
	public String id;
	public String musicId;
	/** The audio's address. */
	public String path;
	/** Play time as given by the server. */
	public String length;
	public String name;
	public String title;
	public String resourceName;
	public String singer;
	/** The item's own id for a song or column (the player opens its detail by it), else the programme it belongs to. */
	public String mediaId;
	public String albumId;
	public String roomName;
	/** 1 music, 2 music hall, 3 variety audio. */
	public int type;
	public String imgPath;
	public String shareImgPath;
	public int playIndex;
	/** When it last started playing (HH:mm), shown in the play history. */
	public String occurTime;

	public PlayBean(String id, String path, String length, String name, String singer, int type, String imgPath) {
		this(id, path, length, name, singer, id, "", type, imgPath);
	}

	public PlayBean(String id, String path, String length, String name, String singer, String mediaId,
			String roomName, int type, String imgPath) {
		this.id = id;
		this.musicId = id;
		this.path = path;
		this.length = length;
		this.name = name;
		this.title = name;
		this.resourceName = name;
		this.singer = singer;
		this.mediaId = mediaId;
		this.albumId = mediaId;
		this.roomName = roomName;
		this.type = type;
		this.imgPath = imgPath;
		this.shareImgPath = imgPath;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	/** The singer, or the programme name when there is none. */
	public String getShowOwner() {
		return singer == null || singer.length() == 0 ? roomName : singer;
	}
}
