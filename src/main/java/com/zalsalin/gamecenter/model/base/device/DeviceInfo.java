package com.zalsalin.gamecenter.model.base.device;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen facts sent with requests. */
public class DeviceInfo {

	public static String resolution;

	static {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		resolution = dm.widthPixels + "*" + dm.heightPixels;
	}
}
