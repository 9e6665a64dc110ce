package com.zalsalin.railwifi.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Sizes against a 720 x 1280 design. */
public class DisplayUtils {

	public static final int DESIGN_HEIGHT = 1280;

	public static int dipToPx(Context context, float dp) {
		return DensityUtils.dip2px(context, dp);
	}

	public static int scaleWidth(Context context, int size) {
		return Math.round(size * context.getResources().getDisplayMetrics().widthPixels / (float) ViewUtils.DESIGN_WIDTH);
	}

	public static int scaleHeight(Context context, int size) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return Math.round(size * dm.heightPixels / (float) DESIGN_HEIGHT);
	}
}
