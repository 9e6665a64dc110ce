package com.zalsalin.gamecenter.model.net.download.task;

/**
 * Download state of one game. state (also kept as status): -1 none, 0 waiting, 1 connecting, 2 downloading,
 * 3 paused, 4 failed, 5 update available, 6 downloaded, 7 installed. progress runs from 0 to 1.
 */
public class DownloadBean {

	public int state = -1;
	public int status = -1;
	public float progress;
	public long totalSize;
	public long downloadedSize;
	public long speed;
	public String iconUrl;
	public String title;

	public void setState(int state) {
		this.state = state;
		this.status = state;
	}

	public String getSpeedText() {
		return com.zalsalin.gamecenter.model.net.download.DownloadFormatter.formatSize(speed) + "/s";
	}
}
