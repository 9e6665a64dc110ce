package com.zalsalin.gamecenter.model.download.core;

import com.zalsalin.gamecenter.model.net.download.DownloadFormatter;
import com.zalsalin.gamecenter.model.net.download.task.DownloadBean;

/** Button look of a game row for its download state. */
public class AppInstallUtils {

	public static String formatSize(long size) {
		return DownloadFormatter.formatSize(size);
	}

	public static String getButtonText(DownloadBean bean) {
		return DownloadFormatter.getButtonText(bean);
	}

	public static int getButtonTextColor(DownloadBean bean) {
		return DownloadFormatter.getButtonTextColor(bean);
	}

	public static int getButtonBackground(DownloadBean bean) {
		return DownloadFormatter.getButtonBackground(bean);
	}
}
