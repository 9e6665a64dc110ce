/*
 * Shows the comments for one item, whose id, text, comment count, module type and share path
 * arrive as intent extras. readIntent stores the extras, and initCommentViews hands them to an
 * AtMentionState controller and styles the title bar. A bottom play bar follows the shared
 * MusicPlayer: it is shown on resume while music plays, and this activity then registers itself as
 * the player listener until onDestroy. Progress events and player callbacks update the bar's
 * progress, title and play button.
 */
package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.AtMentionState;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.CrossTalkPubllicBarView;

public class JokeCommentActivity extends TitleRootActivity implements MusicPlayListener {
	private RelativeLayout commentLayout;
	private RelativeLayout replyLayout;
	AtMentionState commentController;

	/**
	 * These defaults are replaced in readIntent, and getStringExtra returns null for any absent
	 * extra, so the fields can end up null.
	 */
	private String objectId = "";
	private String content = "";
	private String commentNum = "";
	private String moduleType = "";
	private String sharePath = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readIntent must run first, because initCommentViews passes moduleType, objectId and
		// commentNum into the comment controller.
		readIntent();
		initCommentViews();
		
	}
	
	public void readIntent(){
		Intent intent = getIntent();
		objectId = intent.getStringExtra("comment_object_id");
		content = intent.getStringExtra("comment_content");
		commentNum = intent.getStringExtra("comment_num");
		moduleType = intent.getStringExtra("comment_module_type");
		hideRightButton();
		sharePath = intent.getStringExtra("share_path");

	}
	
	public void initCommentViews(){
		commentLayout = (RelativeLayout) findViewById(R.id.linear_comment);
		replyLayout = (RelativeLayout) findViewById(R.id.relative_reply);
		// The controller gets its colours before init and its report icon after it.
		commentController = new AtMentionState(this, commentLayout, replyLayout, moduleType, objectId, commentNum, null, true);
		commentController.setMainColor(getResources().getColor(R.color.joke_title_bar_bg_color));
		commentController.setDividerColor(getResources().getColor(R.color.joke_select_type_divider));
		commentController.init();
		// The title shows the item's content text.
		title.setText(content); 
		setLeftButtonBackground(R.drawable.btn_joke_back_selector);
		rightButton.setBackgroundResource(R.drawable.btn_joke_type_selector);
		setTitleBarColor(getResources().getColor(R.color.joke_title_bar_bg_color));
		commentController.setReportIcon(R.drawable.drawable_joke_report);
		setRightButtonBackground(R.drawable.drawable_joke_share);
		bottomBar = (CrossTalkPubllicBarView) findViewById(R.id.v_bottom);
		// The play button starts in its false state, and onResume then decides whether the bar is
		// shown.
		bottomBar.refreshPlayButton(false);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			onBackPressed();
			break;
		case R.id.btn_title_right:
			String tag = "";
			if ("23".equals(moduleType)) {
				tag = "";
			} else if ("22".equals(moduleType)) {
				tag = "";
			} else if ("21".equals(moduleType)) {
				tag = "";
			}
			// Shares the item's content, share path and object id, with the tag chosen by module
			// type.
			ShareUtils.share(this, content, "" + tag, sharePath, "", 0, tag , objectId);
			break;
		}
		// Every click, including the two handled above, is still passed on to the superclass.
		super.onClick(v);
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_joke_comment;
	}
	
	private CrossTalkPubllicBarView bottomBar;
	
	/**
	 * 隐藏条
	 */
	private void hideBottomBar(){
		if(bottomBar != null){
			bottomBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示条
	 */
	private void showBottomBar(){
		if(bottomBar != null){
			// 94 is converted with sizeToPx and set as the bar's minimum height once it is
			// visible.
			int blurHeight = DensityUtils.sizeToPx(getApplication(), 94);
			bottomBar.setVisibility(View.VISIBLE);
			bottomBar.refreshPlayButton(MusicPlayer.getInstance().getPlayState() == 1);
			bottomBar.updateTitle();
			// The listener is added each time the bar is shown and removed only in onDestroy.
			MusicPlayer.getInstance().addListener(this);
			ViewUtils.setMinHeight(bottomBar, blurHeight);
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		//同步播放条状态
		if(MusicPlayer.getInstance().isPlaying())		//正在播放
		{
			showBottomBar();
			// The home music bar is hidden in both branches, so only this screen's bottom bar
			// follows playback.
			hideHomeMusicBar();
		}
		else
		{
			hideHomeMusicBar();
			hideBottomBar();
		}
		if(commentController != null){
			// The comments are refreshed on every resume, including the first one after onCreate.
			commentController.refresh();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MusicPlayer.getInstance().removeListener(this);
	}
	
	@Override
	public void onEventMainThread(PlayProgressEvent event){
		// The superclass handles the event first. For type 0, while music plays and the bar is
		// visible, progress always moves the bar, but the play button is set only for progress 1
		// to 200; e.g. 201 updates the bar but not the button.
		super.onEventMainThread(event);
		switch (event.getType()) {
		case 0:
			if(MusicPlayer.getInstance().isPlaying()){	//正在播放	
				if(this.bottomBar.getVisibility() == View.VISIBLE){
					int progress = event.getProgress();
					bottomBar.setBarProgress( progress );
					if(progress < 201 & progress > 0){
						bottomBar.updatePlayButton(true);
					}
				}
			}
			break;
		case 1:
			hideBottomBar();
			break;
		}
	}
	
	@Override
	public boolean onPlayResumed(PlayBean bean) {
		// In these callbacks, resumed and paused call updatePlayButton(true), while started,
		// stopped and progress call it with false. Each callback returns false.
		bottomBar.updatePlayButton(true);
		bottomBar.updateTitle();
		return false;
	}
	@Override
	public boolean onPlayPaused(PlayBean bean) {
		bottomBar.updatePlayButton(true);
		return false;
	}
	@Override
	public boolean onPlayStopped(PlayBean bean) {
		bottomBar.updatePlayButton(false);
		return false;
	}
	@Override
	public boolean onPlayStarted(PlayBean bean) {
		bottomBar.updatePlayButton(false);
		return false;
	}
	@Override
	public boolean onPlayProgress(PlayBean bean, int bufsize, int playsize) {
		bottomBar.updatePlayButton(false);
		return false;
	}
	@Override
	public void onBackPressed() {
		// If pause was clicked on the bar and the player state is not 1, playing is switched off
		// before the screen closes.
		if(bottomBar.getPauseClicked()){
			if(MusicPlayer.getInstance().getPlayState()!=1){
				MusicPlayer.getInstance().setPlaying(false); //暂停播放
			}
		}
		super.onBackPressed();
	}
}
