package com.zalsalin.railwifi.download;

import java.io.Serializable;

/** One download: what it is (media, book, app ...), where it goes, and how far it got. Sizes in bytes. */
public class DownloadItem {

	/** A download asked for before it is queued (handed between screens). */
	public static class DownLoadItemBean implements Serializable {
		public String url;
		public String mediaId;
		public String name;
		public String imageUrl;
		public String extraInfo;
		public DownloadType type;
		public String source;
		public String sourceId;
		public String sourcePackage;
		public String data;
		public String list;
	}

	/** The download's address; also its key. */
	public String url;
	public String key;
	public String mediaId;
	public String name;
	public String imageUrl;
	public String extraInfo;
	public String detailJson;
	public DownloadType type;
	public String source;
	public String sourceId;
	public String sourcePackage;
	public String data;
	public String list;
	/** Where the file is stored. */
	public String path;
	public String localPath;
	public String location;
	public String percent;
	public DownloadStatus status = DownloadStatus.WAIT;
	public int totalSize;
	public int completedSize;
	public int wholeSize;
	public int downloadSize;
	public int fileSize;

	public DownloadItem(String mediaId, String name, String url, String imageUrl, String extraInfo, DownloadType type,
			String source, String sourceId, String sourcePackage, String data, String list) {
		this.mediaId = mediaId;
		this.name = name;
		this.url = url;
		this.key = url;
		this.imageUrl = imageUrl;
		this.extraInfo = extraInfo;
		this.detailJson = extraInfo;
		this.type = type;
		this.source = source;
		this.sourceId = sourceId;
		this.sourcePackage = sourcePackage;
		this.data = data;
		this.list = list;
	}

	void setSizes(int total, int done) {
		totalSize = wholeSize = fileSize = total;
		completedSize = downloadSize = done;
		percent = String.valueOf(total > 0 ? (int) (done * 100L / total) : 0);
	}

	DownLoadItemBean toBean() {
		DownLoadItemBean bean = new DownLoadItemBean();
		bean.url = url;
		bean.mediaId = mediaId;
		bean.name = name;
		bean.imageUrl = imageUrl;
		bean.extraInfo = extraInfo;
		bean.type = type;
		bean.source = source;
		bean.sourceId = sourceId;
		bean.sourcePackage = sourcePackage;
		bean.data = data;
		bean.list = list;
		return bean;
	}
}
