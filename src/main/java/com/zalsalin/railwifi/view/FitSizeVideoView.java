package com.zalsalin.railwifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Video view of the joke list; like VideoView it keeps the video's proportions inside the space it is given.
 */
public class FitSizeVideoView extends VideoView {

	public FitSizeVideoView(Context context) {
		super(context);
	}

	public FitSizeVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
