/*
 * Download content kinds, each carrying a fixed integer code, 1 through 6.
 */
package com.zalsalin.railwifi.download;

public enum DownloadType{
	MOVIE(1),
	MUSIC(2),
	BOOK(3),
	APP(4),
	TVSERIAL(5),
	APP_GAME(6);
	
	private int value;
	private DownloadType(int v){
		value = v;
	}
	public int getValue() {
		return value;
	};
}
