package com.zalsalin.gamecenter.model.download.manager;

import com.zalsalin.gamecenter.model.net.download.DownloadFormatter;
import com.zalsalin.gamecenter.model.net.download.task.DownloadBean;

/** Button text and colour of the detail screen for a download state. */
public class AppInstallUtils {

	public static String formatSize(long size) {
		return DownloadFormatter.formatSize(size);
	}

	public static String getStateText(DownloadBean bean) {
		return DownloadFormatter.getButtonText(bean);
	}

	public static int getStateColor(DownloadBean bean) {
		return DownloadFormatter.getStateColor(bean);
	}
}
