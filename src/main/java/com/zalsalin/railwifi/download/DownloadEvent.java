package com.zalsalin.railwifi.download;

/**
 * EventBus event of the download manager: a download changed state or progressed, or the list
 * changed. Flags: FLAG_DONE when a download finished, FLAG_REMOVED when downloads were removed.
 */
public class DownloadEvent {

	public enum Type {
		STATUS_CHANGED, PROGRESS_CHANGED, LIST_CHANGED, STATUS_NO_SPACE, STATUS_IO_ERRO
	}

	public static final int FLAG_DONE = 0x40000000;
	public static final int FLAG_REMOVED = 0x80000000;

	private final Type type;
	private final int flags;
	private final String url;
	private final String mediaId;
	private final DownloadType downloadType;
	private final DownloadStatus status;
	private final int totalSize;
	private final int completedSize;

	public DownloadEvent(Type type, int flags, DownloadItem item) {
		this.type = type;
		this.flags = flags;
		this.url = item == null ? null : item.url;
		this.mediaId = item == null ? null : item.mediaId;
		this.downloadType = item == null ? null : item.type;
		this.status = item == null ? null : item.status;
		this.totalSize = item == null ? 0 : item.totalSize;
		this.completedSize = item == null ? 0 : item.completedSize;
	}

	public Type getType() { return type; }
	public int getFlags() { return flags; }
	public int getStatusFlags() { return flags; }
	public String getUrl() { return url; }
	public String getMediaId() { return mediaId; }
	public DownloadType getDownloadType() { return downloadType; }
	public DownloadStatus getStatus() { return status; }
	public int getTotalSize() { return totalSize; }
	public int getWholeSize() { return totalSize; }
	public int getCompletedSize() { return completedSize; }
	public int getDownloadSize() { return completedSize; }
}
