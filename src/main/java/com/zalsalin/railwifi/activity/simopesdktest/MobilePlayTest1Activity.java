/*
 * Test screen that fills in a sample Video, hands it to the inherited player view smpv and
 * registers itself as that view's PlayerListener. It also inflates a separate FrameLayout,
 * contentView, whose button opens Test2Activity. Two buttons in the activity's own layout remove
 * that overlay from the player view or show it, and the freeDidPlayed callback shows it too. Most
 * other listener callbacks only log or return false.
 */
package com.zalsalin.railwifi.activity.simopesdktest;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zalsalin.railwifi.R;
import com.nordarex1.yzvideo.base.MobilePlayActivity;
import com.nordarex1.yzvideo.entity.Video;

import nativeInterface1.NordarexPlayView;

public class MobilePlayTest1Activity extends MobilePlayActivity implements NordarexPlayView.PlayerListener {
	
	Video video;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		video = new Video();
		video.setPlayAddress("http://203.0.113.40:8080/ad_test.smo");
		video.setPlayedTime(0);
		video.setTotalTime(0);
		video.setTitle("测试播放节目");
		video.setPay(false);
		// 10*60*1000 gives 600000, which is ten minutes if the player counts in milliseconds.
		video.setFreeTime(10*60*1000);
		// The listener is set before startPlay so that callbacks raised while playback starts
		// reach this activity.
		smpv.setPlayerListener(this);
		smpv.startPlay(video);
		
		contentView = (FrameLayout)View.inflate(this, R.layout.simple1_sdk_test_my_content_layout, null);
		Button btnTest = (Button)contentView.findViewById(R.id.btn_test);
		btnTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startTest2Activity();
			}
		});
		// Unlike btn_test, this button and btn_test2 are looked up in the activity's window, not
		// in contentView.
		Button btnTest1 = (Button)findViewById(R.id.btn_test1);
		btnTest1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeContentView();
			}
		});
		Button btnTest2 = (Button)findViewById(R.id.btn_test2);
		btnTest2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				smpv.showViewToContent(contentView, true);
			}
		});
	}
	
	final void startTest2Activity() {
		Intent intent = new Intent(this, Test2Activity.class);
		startActivity(intent);
	}
	
	/**
	 * The overlay is shared by the second button, removeContentView and freeDidPlayed, which all
	 * pass it to smpv.
	 */
	FrameLayout contentView;
	
	final void removeContentView() {
		smpv.rmViewFromContent(contentView, true);
	}
	
	/**
	 * Supplies the layout resource that the base player activity asks for.
	 */
	@Override
	public int getLayoutId() {
		return R.layout.simple1_sdk_test_activity_layout;
	}
	
	@Override
	public boolean notifyClickPauseOrPlay(int state) {
		Log.d("MobilePlayTest1Activity", "notifyClickPauseOrPlay " + state);
		return false;
	}

	@Override
	public void notifyClickPause() {
	}
	
	@Override
	public void freeDidPlayed() {
		smpv.showViewToContent(contentView, true);
	}

	@Override
	public void notifyErrorEvent() {
	}

	@Override
	public void notifyPlayer(int arg0) {
		Log.d("xpg msg", "notifyPlayer : " + arg0);
	}

	@Override
	public void notifyADPlay(int arg0, int arg1, String arg2) {
		Log.d("xpg msg", "notifyADPlay : " + "{" + arg0 + "," + arg1 + "," + "\"" + arg2 + "\"");
	}

	@Override
	public void notifyADAction(int arg0, int arg1, String arg2, String arg3) {
		Log.d("xpg msg", "notifyADAction : " + "{" + arg0 + "," + arg1 + ",\"" + arg2+"\",\""+arg3 + "\"");
	}

	@Override
	public boolean isNeedPause() {
		return false;
	}

	@Override
	public boolean onError(int errorId, String errorString) {
		return false;
	}
}
