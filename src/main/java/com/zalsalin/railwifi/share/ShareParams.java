package com.zalsalin.railwifi.share;

/** What is shared: text, title, link and picture; handed to the share screen as JSON. */
public class ShareParams {

	private String content;
	private String title;
	private String targetUrl;
	private String imageUrl;
	private int imageId;

	public ShareParams(String content, String title, String targetUrl, String imageUrl, int imageId) {
		this.content = content;
		this.title = title;
		this.targetUrl = targetUrl;
		this.imageUrl = imageUrl;
		this.imageId = imageId;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getImageId() {
		return imageId;
	}
}
