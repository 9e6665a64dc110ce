package com.zalsalin.gamecenter.model.net.download;

import com.zalsalin.gamecenter.model.net.download.task.DownloadBean;
import com.zalsalin.railwifi.R;

import java.text.DecimalFormat;

/** Texts, colours and backgrounds for download states and sizes. */
public class DownloadFormatter {

	public static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.0");
		if (size >= 1024L * 1024 * 1024) {
			return df.format(size / (1024f * 1024 * 1024)) + "G";
		} else if (size >= 1024L * 1024) {
			return df.format(size / (1024f * 1024)) + "M";
		} else if (size >= 1024L) {
			return df.format(size / 1024f) + "K";
		}
		return size + "B";
	}

	public static String getButtonText(DownloadBean bean) {
		switch (bean.state) {
		case 0:
			return "等待";
		case 1:
		case 2:
			return "暂停";
		case 3:
			return "继续";
		case 4:
			return "重试";
		case 5:
			return "更新";
		case 6:
			return "安装";
		case 7:
			return "打开";
		default:
			return "下载";
		}
	}

	public static int getButtonTextColor(DownloadBean bean) {
		return getStateColor(bean);
	}

	public static int getStateColor(DownloadBean bean) {
		switch (bean.state) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			return R.color.gc_download_running;
		case 6:
		case 7:
			return R.color.gc_download_done;
		default:
			return R.color.gc_download_normal;
		}
	}

	public static int getButtonBackground(DownloadBean bean) {
		switch (bean.state) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			return R.drawable.gc_btn_download_running;
		case 6:
		case 7:
			return R.drawable.gc_btn_download_done;
		default:
			return R.drawable.gc_btn_download_normal;
		}
	}
}
