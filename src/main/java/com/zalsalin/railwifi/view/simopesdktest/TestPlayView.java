/*
 * Smaller player view on the same SDK base and layout resources as LKPlayView; it keeps the video
 * passed to startPlay and a click listener that opens payDialog.
 */
package com.zalsalin.railwifi.view.simopesdktest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.PayDialog;
import com.nordarex1.yzvideo.entity.Video;

import nativeInterface1.NordarexPlayView;

public class TestPlayView extends NordarexPlayView {

	LinearLayout tipLayout;
	RelativeLayout tipRelativeLayout;
	
	PayDialog payDialog;
	String mediaId = "";
	String videoType = "";
	private boolean payRequired = true;
	private boolean payViewInited = false;
	
	boolean moviePlayRestarted = false;
	
	/**
	 * Calls payDialog directly, so payDialog must be assigned before any view using this listener
	 * is clicked.
	 */
	private OnClickListener payTipClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			payDialog.show();
		}
	};

	public TestPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Video currentVideo;
	@Override
	public void startPlay(Video video) {
		// The video is stored before the base class starts playback.
		currentVideo = video;
		super.startPlay(video);
	}
	
	/**
	 * Returns the same resource ids as LKPlayView, so both views inflate identical screens.
	 */
	@Override
	public int getLayoutId() {
		return R.layout.simple1_sdk_test_play_view_custom;
	}

	@Override
	public int getHeadLayoutId() {
		return R.layout.layout_movie_control_head;
	}

	@Override
	public int getFootLayoutId() {
		return R.layout.layout_movie_seekbar_control_footer;
	}

	@Override
	public int getCompleteLayoutId() {
		return R.layout.simple1_sdk_test_complete_dilg;
	}
	
}
