package com.zalsalin.railwifi;

/** Attribute sets read by the custom views (same order as R.styleable). */
public class AppResources {

	public static class StyleableAttrs {
		public static final int[] RoundAngleImageView = R.styleable.RoundAngleImageView;
		public static final int[] RatioHeightImageView = R.styleable.RatioHeightImageView;
		public static final int[] SuperscriptView = R.styleable.SuperscriptView;
	}
}
