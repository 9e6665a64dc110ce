// Stand-in for the player SDK's Video (com.nordarex1.yzvideo.entity): what is to be played and the pay-wall numbers
package com.nordarex1.yzvideo.entity;

public class Video {

	private String playAddress;
	private String title;
	private boolean nativeVideo;
	private boolean pay;
	private long playedTime;
	private long totalTime;
	private long freeTime;

	public String getPlayAddress() {
		return playAddress;
	}

	public void setPlayAddress(String playAddress) {
		this.playAddress = playAddress;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setNative_video(boolean nativeVideo) {
		this.nativeVideo = nativeVideo;
	}

	public boolean isNative_video() {
		return nativeVideo;
	}

	public boolean isPay() {
		return pay;
	}

	public void setPay(boolean pay) {
		this.pay = pay;
	}

	public long getPlayedTime() {
		return playedTime;
	}

	public void setPlayedTime(long playedTime) {
		this.playedTime = playedTime;
	}

	public long getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}

	public long getFreeTime() {
		return freeTime;
	}

	public void setFreeTime(long freeTime) {
		this.freeTime = freeTime;
	}
}
