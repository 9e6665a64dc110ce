package com.zalsalin.railwifi;

/** Attribute sets read by the custom views (same order as R.styleable). */
public class Styleables {

	public static class StyleableAttrs {
		public static final int[] HorizontalElementView = R.styleable.HorizontalElementView;
	}
}
