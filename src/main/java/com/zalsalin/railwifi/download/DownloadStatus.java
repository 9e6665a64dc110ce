package com.zalsalin.railwifi.download;

/** State of one download: waiting in the queue, running, paused, done, failed. */
public enum DownloadStatus {
	WAIT, RUN, PAUSE, DONE, FAIL
}
