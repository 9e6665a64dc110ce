package com.zalsalin.railwifi.music;

/** What the music screen is opened for, set before it starts: content type, album or song, play mode. */
public class MusicService {

	private static final MusicService instance = new MusicService();

	public static MusicService getInstance() {
		return instance;
	}

	public void setCurrentType(int type) {
		MusicPlayer.getInstance().setPlayType(type);
	}

	/** 1 a single song, 2 a list of songs. */
	public void setAlbumOrSong(int albumOrSong) {
		MusicPlayer.getInstance().setListType(albumOrSong);
	}

	public void setPlayMode(int mode) {
		MusicPlayer.getInstance().setPlayMode(mode);
	}
}
