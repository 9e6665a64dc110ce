package com.zalsalin.railwifi.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The picture of the rail-travel photo pages, shown whole in its frame. */
public class ImageControl extends ImageView {

	public ImageControl(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public ImageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
