package com.nordarex.yzvideo.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/** Design-unit sizes for landscape player screens (1280 px wide design, measured on the long side). */
public class SDKDisplayUtil {

	static final float DESIGN_WIDTH = 1280f;

	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getSize(Context context, float size) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return Math.round(size * Math.max(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH);
	}

	public static int textGetSizeSp(Context context, int size) {
		return Math.round(getSize(context, size) / context.getResources().getDisplayMetrics().scaledDensity);
	}
}
