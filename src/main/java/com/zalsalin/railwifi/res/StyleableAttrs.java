package com.zalsalin.railwifi.res;

import com.zalsalin.railwifi.R;

/** The styleable attribute arrays of the app's own views. */
public class StyleableAttrs {

	public static final int[] CommentHeaderView = R.styleable.CommentHeaderView;
}
