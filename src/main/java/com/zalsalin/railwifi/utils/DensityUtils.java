package com.zalsalin.railwifi.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** dp / sp / design-unit conversions and screen sizes. */
public class DensityUtils {

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * metrics(context).density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) { return dip2px(context, dp); }
	public static int dp2px(Context context, float dp) { return dip2px(context, dp); }
	public static int dpToPx(Context context, float dp) { return dip2px(context, dp); }
	public static int dp(Context context, float dp) { return dip2px(context, dp); }

	public static int dipToPxRounded(Context context, int dp) {
		return Math.round(dp * metrics(context).density);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * metrics(context).scaledDensity + 0.5f);
	}

	/** Design units (720 px wide design) to pixels on this screen. */
	public static int getScaledSize(Context context, int size) {
		DisplayMetrics dm = metrics(context);
		return Math.round(size * Math.min(dm.widthPixels, dm.heightPixels) / (float) ViewUtils.DESIGN_WIDTH);
	}

	public static int scalePx(Context context, int size) { return getScaledSize(context, size); }
	public static int sizeToPx(Context context, int size) { return getScaledSize(context, size); }

	public static int getScreenWidth(Context context) { return metrics(context).widthPixels; }
	public static int getScreenHeight(Context context) { return metrics(context).heightPixels; }

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
