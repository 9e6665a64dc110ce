/*
 * Mini player bar bound to the MusicPlayer singleton: it shows the current title, a seek bar with
 * a separately positioned thumb image, and a play/pause button. Tapping the bar opens
 * MusicPlayActivity in this bar's mode. Host code drives it by calling setBarProgress with elapsed
 * seconds and updatePlayButton or refreshPlayButton when playback state changes. The dragging flag
 * stops progress updates while the user is dragging the seek bar.
 */
package com.zalsalin.railwifi.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MusicPlayActivity;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

@SuppressLint("NewApi")
public class CrossTalkPubllicBarView extends RelativeLayout{

	private LayoutInflater inflater = null;
	MusicPlayer player = null;
	
	private MarqueeTextView nameText;
	private SeekBar progressBar;
	private Button playPauseButton;
	ImageView thumbView;
	
	/**
	 * Only assigned here, so the player and activity always receive mode 1.
	 */
	private int mode = 1;
	private Boolean pauseClicked = false;
	
	public CrossTalkPubllicBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	public CrossTalkPubllicBarView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		initView();
	}

	public CrossTalkPubllicBarView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	private void initView(){
		inflater = LayoutInflater.from(getContext());
		player = MusicPlayer.getInstance(); 
		View v = inflater.inflate(R.layout.cross_talk_public_bar, null);
		
		//title
		nameText = (MarqueeTextView) v.findViewById(R.id.tv_cross_talk_name);
		nameText.setText(player.getTitle());
		
		//progress
		thumbView = (ImageView) v.findViewById(R.id.seek_thumb);
		progressBar = (SeekBar) v.findViewById(R.id.seek_progress);
		progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The thumb is placed at progress percent of the bar width; for example, 40 on a
				// 500px bar gives 200px. The seek target is 40 × duration / 100, in the same units
				// as getDuration.
				ViewUtils.setMarginLeftPx(thumbView, seekBar.getProgress() * seekBar.getWidth() / 100);
	            thumbView.requestLayout();
	            player.seekTo(seekBar.getProgress() * player.getDuration() / 100);
	            // Clearing the flag lets setBarProgress move the bar again.
	            dragging = false;
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				dragging = true;
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags move the thumb here; playback-driven changes are positioned in
				// setBarProgress.
				if(fromUser){
					ViewUtils.setMarginLeftPx(thumbView, seekBar.getProgress() * seekBar.getWidth() / 100);
		            thumbView.requestLayout();
				}
			}
		});
		
		//button
		playPauseButton = (Button) v.findViewById(R.id.btn_play_pause);
		playPauseButton.setOnClickListener(clickListener);
		ViewUtils.setSize(playPauseButton, 62, 62);
		
		//container
		View containerView = v.findViewById(R.id.rl_cross_talk);
		containerView.setOnClickListener(clickListener);
		
		addView(v);
	}
	
	private OnClickListener clickListener = new OnClickListener() {
	    @Override
	    public void onClick(View v) {
	    	switch(v.getId()){
	    	case R.id.btn_play_pause:
	    		togglePlayback();
	    		break;
	    	case R.id.rl_cross_talk:
	    		player.setMode(mode);
	    		Intent intent = new Intent(context, MusicPlayActivity.class);
	    		intent.putExtra("mode", mode);
	    		context.startActivity(intent);
	    		((Activity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
	    		break;
	    	}
	    }
	};
	
	/**
	 * Plays when the player is not playing, otherwise pauses if the player allows it. The button
	 * image only changes on pause; on play it is left to updatePlayButton. When pausing is
	 * refused, the method returns without updating the title.
	 */
	public void togglePlayback(){
		MusicPlayer player;
		player = MusicPlayer.getInstance();
		if(player!=null){
			player.setMode(mode);
			if(!player.isPlaying()){//music info player stat is stop
				
				player.play();
				setPauseClicked(false);
			}else{
				if (!MusicPlayer.getInstance().canPause()) {
					return;
				}
				player.pause();
				setPauseClicked(true);
				playPauseButton.setBackgroundResource(R.drawable.music_public_bar_play);
			}
			updateTitle();
		}
	}
	
	public int getBarWidth(){
		int barwidth = DensityUtils.dipToPx(context, 94);
		return barwidth;
	}
	
	Context context;
	public void updatePlayButton(Boolean isItemPlay) {
		
		// A play state of 1 counts as playing. Unlike refreshPlayButton, this method also clears
		// pauseClicked when playing.
		boolean isPlay = MusicPlayer.getInstance().getPlayState() == 1;
		if (isPlay) {
			playPauseButton.setBackgroundResource(R.drawable.music_public_bar_pause);
			setPauseClicked(false);
		} else {
			playPauseButton.setBackgroundResource(R.drawable.music_public_bar_play);
		}
		updateTitle();
	}
	
	public void refreshPlayButton(Boolean isItemPlay) {
		
		boolean isPlay = MusicPlayer.getInstance().getPlayState() == 1;
		if (isPlay) {
			playPauseButton.setBackgroundResource(R.drawable.music_public_bar_pause);
		} else {
			playPauseButton.setBackgroundResource(R.drawable.music_public_bar_play);
		}
		updateTitle();
	}
	
	Boolean dragging = false;
	public void setBarProgress(int timeSecond){
		if(!dragging){
			int totalSecond = player.getDuration();
			if(totalSecond > 0){
				progressBar.setProgress(timeSecond * 100 / totalSecond);
				// Integer math truncates the percent first; for example, 37 of 120 gives 30, which
				// is then scaled to the screen width rather than the bar width.
				ViewUtils.setMarginLeftPx(thumbView, timeSecond * 100 / totalSecond * DensityUtils.getScreenWidth(MainApplication.getAppContext()) / 100);
				thumbView.requestLayout();
			}else{
				progressBar.setProgress(0);
				
				ViewUtils.setMarginLeft(thumbView, 0);
				thumbView.requestLayout();
			}
		}
	}
	
	public void updateTitle(){
		if(player!=null && !TextUtils.isEmpty(player.getTitle())){
	    	nameText.setText(player.getTitle());
	    	nameText.requestFocus();
		}else{
			nameText.setText("");
		}
	}
	
	/**
	 * Records whether the user paused playback from this bar.
	 */
	public void setPauseClicked(boolean isClicked) {
		pauseClicked = isClicked;
	}
	
	public boolean getPauseClicked() {
		return pauseClicked;
	}
}
