package com.zalsalin.railwifi.utils;

import android.content.Context;

/** Design-unit sizes for portrait layouts (720 px wide design). */
public class DisplayUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getSize(Context context, float size) {
		return DensityUtils.getScaledSize(context, Math.round(size));
	}

	/** A design-unit text size as sp, for TextView.setTextSize(float). */
	public static int textGetSizeSp(Context context, int size) {
		return Math.round(getSize(context, size) / context.getResources().getDisplayMetrics().scaledDensity);
	}
}
