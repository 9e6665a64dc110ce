package com.zalsalin.railwifi;

/** Attribute sets read by the custom views (same order as R.styleable). */
public class ResourceIds {

	public static class StyleableAttrs {
		public static final int[] VerticalMarqueeTextView = R.styleable.VerticalMarqueeTextView;
	}
}
