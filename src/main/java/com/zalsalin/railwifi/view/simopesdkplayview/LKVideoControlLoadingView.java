/*
 * Loading overlay for the video controls that inflates its own layout into itself, binds its title
 * and message views, underlines the sub-event text and hides itself. The one-argument constructor
 * binds views at once; the XML constructor leaves binding to onFinishInflate, which the framework
 * calls after inflation.
 */
package com.zalsalin.railwifi.view.simopesdkplayview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;

public class LKVideoControlLoadingView extends RelativeLayout {

	private LinearLayout subLayout;
	private ProgressBar loadingProgressBar;
	private TextView titleText;
	private TextView msgText;
	private TextView subMsgText;
	private TextView subEventText;

	/**
	 * Static, so these texts are shared by every instance.
	 */
	public static String playingText = "正在播放";
	public static String lastWatchedText = "上次观看到";
	public static String continuePlayText = ",将为您继续播放";

	public LKVideoControlLoadingView(Context context) {
		super(context, null);
		LayoutInflater.from(context).inflate(
				R.layout.layout_movie_control_loading_view, this, true);
		initViews();
	}

	public LKVideoControlLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.layout_movie_control_loading_view, this, true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * Ends by hiding the view, so each instance starts out invisible.
	 */
	private void initViews() {
		loadingProgressBar = (ProgressBar)findViewById(R.id.loading_progressbar);
		titleText = (TextView) findViewById(R.id.tv_video_control_loading_title);
		msgText = (TextView) findViewById(R.id.tv_video_control_loading_msg);
		subLayout = (LinearLayout) findViewById(R.id.ll_video_control_loading_sub_layout);
		subMsgText = (TextView) findViewById(R.id.tv_video_control_loading_sub_msg);
		subEventText = (TextView) findViewById(R.id.tv_video_control_loading_sub_event);
		subEventText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		hideLoading();
	}

	public void hideLoading() {
		// GONE also removes the overlay from layout, not just from sight.
		setVisibility(View.GONE);
	}
}
