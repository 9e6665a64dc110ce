/*
 * Shows a screen of three animated entry tiles and a back button, with a music bar that follows
 * the shared MusicPlayer. initViews sizes and places each tile, starts its frame animation and
 * attaches its click listener. onResume shows the bar and registers playerListener when music is
 * playing, and onPause unregisters it. Play progress events update the bar's play state or hide
 * it, and onStop switches the bar to its mini form.
 */
package com.zalsalin.railwifi.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.DragLayout;
import com.zalsalin.railwifi.view.MusicHomeBarView;

public class JokeActivity extends BaseActivity {
	private AnimationDrawable principleAnim;		//摇头娃娃
	private AnimationDrawable musicHallAnim;		//音乐大厅
	private AnimationDrawable photoFunnyAnim;
	
	private DragLayout dragLayout;
	/**
	 * Registered with the shared MusicPlayer only when onResume shows the bar, and removed in
	 * onPause, so this screen gets no playback callbacks while it is not in front.
	 */
	MusicPlayListener playerListener = new MusicPlayerListener(this);
	
	MusicHomeBarView musicBarView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up here, so this must follow super.onCreate.
		initViews();
	}
	
	private ImageView principleView;		//摇头娃娃
	private ImageView musicHallView;		//音乐大厅
	private ImageView photoFunnyView;
	private void initViews(){
		// The content area's top offset is subtracted from the two upper tiles' top margins, e.g.
		// with mTop 50 the principle tile gets a top margin of 158.
		int mTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
		// 摇头娃娃入口
		principleView = (ImageView) findViewById(R.id.iv_principle);
		ViewUtils.setWidth(principleView, 304);
		ViewUtils.setHeight(principleView, 304);
		ViewUtils.setMarginTop(principleView, 208 - mTop);
		ViewUtils.setMarginLeft(principleView, 74);
		// Each tile's frame animation is started at once and keeps running behind the image. The
		// other two tiles repeat this size, margin, animation and click pattern.
		principleAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.principle_anim);
		principleView.setBackgroundDrawable(principleAnim);
		principleAnim.start();
		principleView.setOnClickListener(new PrinciplePlayClickListener(this));
		//音乐大厅
		musicHallView = (ImageView) findViewById(R.id.iv_music_hall);
		ViewUtils.setHeight(musicHallView, 304);
		ViewUtils.setWidth(musicHallView, 342);
		ViewUtils.setMarginTop(musicHallView, 420 - mTop);
		ViewUtils.setMarginRight(musicHallView, 52);
		musicHallAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.music_hall_anim);
		musicHallView.setBackgroundDrawable(musicHallAnim);
		musicHallAnim.start();
		musicHallView.setOnClickListener(new MusicHallClickListener(this));
		
		//图文开心
		photoFunnyView = (ImageView) findViewById(R.id.iv_Photo_happy);
		ViewUtils.setHeight(photoFunnyView, 304);
		ViewUtils.setWidth(photoFunnyView, 398);
		ViewUtils.setMarginLeft(photoFunnyView, 74);
		ViewUtils.setMarginBottom(photoFunnyView, 138);
		photoFunnyAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.photo_funny_anim);
		photoFunnyView.setBackgroundDrawable(photoFunnyAnim);
		photoFunnyAnim.start();
		photoFunnyView.setOnClickListener(new PhotoFunnyClickListener(this));
		
		this.dragLayout = (DragLayout) findViewById(R.id.dragLayout);
		musicBarView = (MusicHomeBarView) findViewById(R.id.mhb_music_bar);
		ViewUtils.setPaddingBottom(dragLayout, DensityUtils.dipToPx(this, 48));
		
		ImageView backView = (ImageView) findViewById(R.id.img_back);
		ViewUtils.setMarginLeft(backView, 32);
		ViewUtils.setMarginTop(backView, 32);
		backView.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public int rootViewId() {
		return R.layout.activity_joke;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, because playback may have started or stopped on another screen;
		// when it is playing, the drag layout is opened before the bar is shown.
		if(MusicPlayer.getInstance().isPlaying())		//正在播放
		{
			dragLayout.open();
			showMusicBar();
		}
		else
		{
			hideMusicBar();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with addListener in showMusicBar, so each resume that shows the bar is matched by
		// one removal here.
		MusicPlayer.getInstance().removeListener(playerListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The bar is switched to its mini form on every stop, whether it is visible or gone.
		musicBarView.showMiniBar();
	}
	
	protected void hideMusicBar() {
		musicBarView.setVisibility(View.GONE);
	}

	protected void showMusicBar() {
		musicBarView.setVisibility(View.VISIBLE);
		MusicPlayer player = MusicPlayer.getInstance();
		musicBarView.updateMusicName();
		player.addListener(playerListener);
		// Play state 1 is passed to the bar as true, any other state as false.
		musicBarView.updatePlayState(MusicPlayer.getInstance().getPlayState() == 1);
	}
	
	/**
	 * Type 0 changes the bar only while music plays and the bar is shown, and only for progress 1
	 * through 200: 150 sets the playing state, while 0 or 201 leave it unchanged. Type 1 hides the
	 * bar; other types are ignored.
	 */
	public void onEventMainThread(PlayProgressEvent event){
		switch (event.getType()) {
		case 0:
			if(MusicPlayer.getInstance().isPlaying()){	//正在播放	
				if(musicBarView.isShown()){
					int progress = event.getProgress();
					if(progress < 201 & progress > 0){
						musicBarView.updatePlayState(true);
					}
				}
			}
			break;
		case 1:
			hideMusicBar();
			break;
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// Logs the "joke_back" statistics event before the default back handling runs.
		StatisticsUtils.onEvent(getApplicationContext(), "joke_back");
		super.onBackPressed();
	}
}
