package com.zalsalin.railwifi;

/** Attribute sets read by the custom views (same order as R.styleable). */
public class AppRes {

	public static class StyleableAttrs {
		public static final int[] AnimDownloadProgressButton = R.styleable.AnimDownloadProgressButton;
	}
}
