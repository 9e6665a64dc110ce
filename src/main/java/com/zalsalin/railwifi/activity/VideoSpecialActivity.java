/*
 * Plays the videos of one special. The media id from the launching intent picks a request, and its
 * response fills the title, a one-line expandable description and a list; the first list item is
 * then set up and started in videoPlayer. Original media go through OriginaMediaDetailRequest and
 * are reshaped in the callback into a one-item list, while other media arrive as a
 * VideoSpecialListResp posted to handler. The activity is also the player's static event listener:
 * it logs play events and chains each finished item to the next through playAt, steered by the
 * autoPlay and fromAutoComplete flags. When AppConfig.dashangSwitch is "1", a button panel and a
 * GIF view take turns on a 5-second timer.
 */
package com.zalsalin.railwifi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.gamecenter.utils.NetworkUtil;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.VideoSpecialAdapter;
import com.zalsalin.railwifi.config.AppConfig;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.GsonResponseObject.VideoSpecialItem;
import com.zalsalin.railwifi.network.GsonResponseObject.VideoSpecialListResp;
import com.zalsalin.railwifi.network.RequestSuccessListener;
import com.zalsalin.railwifi.network.request.OriginaMediaDetailRequest;
import com.zalsalin.railwifi.network.request.VideoSpecialRequest;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.view.JCVideoPlayerRailwifi;
import com.zalsalin.railwifi.view.gif.GifDecoderView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class VideoSpecialActivity extends TitleRootActivity implements JCVideoPlayerRailwifi.BuriedPoint {
	
	JCVideoPlayerRailwifi videoPlayer;
	TextView titleView;
	TextView descriptionView;
	TextView expandButton;
	ScrollView descriptionScroll;
	/**
	 * True while the description is shown at full height; toggleDescription flips it, and
	 * onBackPressed collapses the description instead of leaving the screen.
	 */
	boolean expanded;
	ListView listView;
	VideoSpecialAdapter adapter;
	String mediaId;
	String shareImgPath;
	String specialImgPath;
	String specialTitle;
	/**
	 * itemSrcPath through itemMediaId describe the item last set up by playItem. The share button
	 * and the statistics events read them, so they stay null until the first item has been set up.
	 */
	String itemSrcPath;
	String itemName;
	String itemSubTitle;
	String itemImgPath;
	String itemMediaId;
	String sharePath;
	/**
	 * Set to the response list by showSpecialData; playAt and the completion callbacks index into
	 * it.
	 */
	List<VideoSpecialItem> items;
	/**
	 * Starts true so that the first playAt, called from showSpecialData, logs an autoplay event;
	 * playAt clears it after every call.
	 */
	boolean autoPlay = true;
	/**
	 * Set only by the completion chaining in onAutoComplete()/onAutoCompleteFullscreen() and consumed by the next playAt.
	 */
	boolean fromAutoComplete = false;
	
	/**
	 * Asset stream for the dashang GIF; it stays null if opening the asset throws.
	 */
	private InputStream gifStream = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Missing extras leave mediaId null, which skips loadSpecial below, and leave isOriginal
		// false.
		Bundle bundle = getIntent().getExtras();
		if(null != bundle){
			mediaId = bundle.getString("mediaid");
			shareImgPath = bundle.getString("share_img_path");
			specialTitle = bundle.getString("title");
			isOriginal = bundle.getBoolean("isOrigina");			
			if(specialTitle != null && specialTitle.length() > 0){
				setTitleText(specialTitle);
			}
		}
		
		setRightButtonBackground(R.drawable.dy_dbt_fx);
		
		adapter = new VideoSpecialAdapter(this.getApplicationContext());
		
		videoPlayer = (JCVideoPlayerRailwifi) findViewById(R.id.vp_video_special_video_player);
		// Registered statically, and cleared again in onDestroy.
		JCVideoPlayerRailwifi.setJcBuriedPointStandard(this);
		videoPlayer.backButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.tv_video_special_video_title);
		descriptionView = (TextView) findViewById(R.id.tv_video_special_video_description);
		descriptionView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Expanding is offered only when the last visible line is ellipsized, meaning the
				// text doesn't fit in the collapsed line; getLayout() is null before the first
				// layout pass.
				if(descriptionView.getLayout() != null && descriptionView.getLayout().getEllipsisCount(descriptionView.getLineCount() - 1) > 0) {
					toggleDescription();
				}
			}
		});
		
		expandButton = (TextView) findViewById(R.id.tv_video_special_expand_button);
		expandButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleDescription();
			}
		});
		
		descriptionScroll = (ScrollView) findViewById(R.id.sv_video_special_video_description);
		
		listView = (ListView) findViewById(R.id.lv_video_special_list);
		listView.setSoundEffectsEnabled(false);
		// Single choice lets setItemChecked in the click listener highlight the item being played.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);
		
		if (!TextUtils.isEmpty(mediaId)) {
			loadSpecial(mediaId);
		}
		
		if("1".equals(AppConfig.dashangSwitch)){
			initDashang();
		}
	}
	
	private void loadSpecial(String mediaId){
		if (isOriginal) {
			// The detail response holds one video. Its fields are copied into a
			// VideoSpecialListResp with a one-item list so that showSpecialData treats both
			// sources alike. Here showSpecialData runs directly in the callback, while the other
			// branch goes through handler.
			new OriginaMediaDetailRequest(mediaId).sendRequest(new RequestSuccessListener<GsonResponseObject.VideoSpecialListResp>(){
				@Override
				public void onSuccessResponse(GsonResponseObject.VideoSpecialListResp arg0) {
					VideoSpecialListResp videoSpecialListResp = new VideoSpecialListResp();
					videoSpecialListResp.title = arg0.name;
					videoSpecialListResp.content = arg0.description;
					videoSpecialListResp.img_path = arg0.img_path;
					videoSpecialListResp.share_path = arg0.share_path;
					videoSpecialListResp.sub_title = arg0.sub_desc;
					videoSpecialListResp.media_id = arg0.media_id;
					videoSpecialListResp.status = arg0.status;
					List<VideoSpecialItem> list = new ArrayList<VideoSpecialItem>();
					VideoSpecialItem video = new VideoSpecialItem();
					video.img_path = arg0.img_path;
					video.name = arg0.video_name;
					video.src_path = arg0.src_path;
					video.sub_title = arg0.video_sub_desc;
					video.media_id = arg0.video_media_id;
					list.add(video);
					showSpecialData(videoSpecialListResp, list);
				}
			});
		} else {
			new VideoSpecialRequest(mediaId).sendRequest(new RequestSuccessListener<GsonResponseObject.VideoSpecialListResp>(){
				@Override
				public void onSuccessResponse(GsonResponseObject.VideoSpecialListResp arg0) {
					// Reaches handleMessage through handler with the what code -1170887, which
					// must match the case there.
					handler.sendMessage(Message.obtain(handler, -1170887, arg0));
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtils.onPageStart(this, "topic_video", mediaId);
	}

	@Override
	protected void onPause() {
		super.onPause();	
		StatisticsUtils.onPageEnd(this, "topic_video", mediaId);
		// Stops any playing video when the screen leaves the foreground.
		JCVideoPlayer.releaseAllVideos();
	}

	@Override
	protected void onDestroy() {
		JCVideoPlayerRailwifi.setJcBuriedPointStandard(null);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		if (expanded) {
			toggleDescription();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only the special-list response is handled, and false is returned in every case.
		switch (msg.what) {
		case -1170887:
			VideoSpecialListResp resp = (VideoSpecialListResp) msg.obj;
			if (resp != null) {
				showSpecialData(resp,resp.list);
			}
		break;
		default:
			break;
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		// With no network the tap is dropped entirely, including the base class's handling in
		// super.onClick.
		if(NetworkUtil.isNetworkUnavailable()){
			return;
		}
		
		switch (v.getId()) {
		case R.id.btn_title_right:
			String title_head = "";
			if(TextUtils.isEmpty(getTitleText())){
				title_head = titleView.getText().toString();
			}
			// Shares the item currently set up, appending its media id as a query parameter to the
			// special's share_path.
			com.zalsalin.railwifi.share.ShareUtils.share(this, itemSubTitle,itemName, sharePath + "&media_id=" + itemMediaId,
					itemImgPath, 0, "", itemMediaId);
			break;
		default: 
			break;
		}
		
		super.onClick(v);
	}
	
	private void toggleDescription() {
		if (!expanded) {
			// Expanding lets the scroll view fill the space below the title and lifts the line
			// limit, so long text scrolls; the icon swaps to the collapse drawable.
			RelativeLayout.LayoutParams scrollLP = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			scrollLP.addRule(RelativeLayout.BELOW, R.id.tv_video_special_video_title);
			scrollLP.topMargin = DensityUtils.dipToPx(this.getApplicationContext(), 6f);
			descriptionScroll.setLayoutParams(scrollLP);
			descriptionView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			descriptionView.setMaxLines(Integer.MAX_VALUE);
			expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shouqi), null);
		} else {
			// Collapsing returns both views to wrap_content with a single line, the state the
			// description's ellipsis check looks at.
			RelativeLayout.LayoutParams scrollLP = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			scrollLP.addRule(RelativeLayout.BELOW, R.id.tv_video_special_video_title);
			scrollLP.topMargin = DensityUtils.dipToPx(this.getApplicationContext(), 6f);
			descriptionScroll.setLayoutParams(scrollLP);
			descriptionView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			descriptionView.setLines(1);
			expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.zhankai), null);
		}
		// Flipped only after the layout change, so both branches act on the state from before the
		// call.
		expanded = !expanded;
	}
	
	private void showSpecialData(VideoSpecialListResp resp,List<VideoSpecialItem> result){	
			if (resp == null) {
				return;
			}
			// An empty title keeps the one passed in the intent.
			if(resp.title != null && resp.title.length() > 0){
				setTitleText(resp.title);
			}
			
			sharePath = resp.share_path;
			specialImgPath = resp.img_path;
			titleView.setText(resp.sub_title);
			descriptionView.setText(resp.content);
			// For original media, the single item's name and sub-title replace the special's
			// sub-title and content.
			if (isOriginal && result != null && result.size() > 0) {
				titleView.setText(result.get(0).name);
				descriptionView.setText(result.get(0).sub_title);;
			}
			
			// With nothing to play, the player shows the special's image as its thumbnail.
			if ((result == null || result.size() == 0)) {
				// 没有数据，显示专辑图片
				videoPlayer.setVisibility(View.VISIBLE);
				ImageLoader.displayImage(videoPlayer.thumbImageView, specialImgPath, R.color.black);
				ImageLoader.displayImage(videoPlayer.thumbImageView, specialImgPath, R.color.black);
			}
			
	 		// An empty list still replaces the adapter contents; playAt(0) runs only when there is
	 		// at least one item.
	 		if (result != null) {		
				items = result;
				if(items.size()>0)
					playAt(0);
	 			adapter.setItems(items);
	 			adapter.notifyDataSetChanged();
	 		}
	}
	
	OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A tap bypasses playAt. It logs a plain play event and clicks videoPlayer.startButton even when
			// the tapped item is already loaded. autoPlay is cleared so later playAt calls report
			// manual play unless onAutoComplete()/onAutoCompleteFullscreen() set it again.
			autoPlay = false;
			playItem(items.get(position));
			StatisticsUtils.onEvent(VideoSpecialActivity.this, "topic_video_play", itemMediaId, "2");
			videoPlayer.startButton.performClick();
			listView.setItemChecked(position, true);
			listView.invalidate();
		}
	};
	
	/**
	 * 
	 * @param item
	 * @return 如果播放了一个新视频则返回true
	 */
	public boolean playItem(VideoSpecialItem item) {
		boolean result = false;
		// An item counts as new when it is non-null and its src_path differs, ignoring case, from
		// the current one, or when nothing is set up yet. Re-selecting the current source returns
		// false and leaves the player as it is.
		if (item != null
				&& (TextUtils.isEmpty(itemSrcPath) || !itemSrcPath.equalsIgnoreCase(item.src_path))) {
			itemSrcPath = item.src_path;
			itemName = item.name;
			itemSubTitle = item.sub_title;
			itemImgPath = item.img_path;
			itemMediaId = item.media_id;
			videoPlayer.setVisibility(View.VISIBLE);
			// Prepares the player in list layout; starting playback is left to the caller.
			videoPlayer.setUp(itemSrcPath, JCVideoPlayer.SCREEN_LAYOUT_LIST, itemName);
			ImageLoader.displayImage(videoPlayer.thumbImageView, itemImgPath, R.color.black);
			ImageLoader.displayImage(videoPlayer.thumbImageView, itemImgPath, R.color.black);
			result = true;
		}
		return result;	
	}
	
	public VideoSpecialItem findItemBySrc(String src) {
		VideoSpecialItem result = null;
		// Returns the first item whose src_path equals src ignoring case, or null for an empty src
		// or no match.
		if (!TextUtils.isEmpty(src)) {
			for (VideoSpecialItem item : items) {
				if (src.equalsIgnoreCase(item.src_path)) {
					result = item;
					break;
				}
			}
		}
		return result;
	}

	public void playAt(int index) {
		// Only a newly set-up item is logged and started. After an auto-completion startVideo()
		// starts it directly; otherwise startButton is clicked. Both flags are cleared even when
		// nothing new was played.
		boolean newMusic = playItem(items.get(index));
		if (newMusic == true) {
			if(autoPlay){
				StatisticsUtils.onEvent(this, "topic_video_autoplay", itemMediaId, "2");
			}else{
				StatisticsUtils.onEvent(this, "topic_video_play", itemMediaId, "2");
			}
			if(fromAutoComplete){
				videoPlayer.startVideo();
			}else{
				videoPlayer.startButton.performClick();
			}
		}
		autoPlay = false;
		fromAutoComplete = false;
	}

	@Override
	public void onTouchScreenSeekVolume(String url, Object... objects) {
		
	}

	@Override
	public void onTouchScreenSeekPosition(String url, Object... objects) {
		
	}

	@Override
	public void onOtherAction(String url, Object... objects) {
		
	}

	@Override
	public void onClickStartError(String url, Object... objects) {
		
	}

	@Override
	public void onClickStartAutoComplete(String url, Object... objects) {
		
	}

	@Override
	public void onClickPause(String url, Object... objects) {
		
	}

	@Override
	public void onClickBlank(String url, Object... objects) {
		
	}

	@Override
	public void onClickStartIcon(String url, Object... objects) {
		// Starting from the play icon or from the thumbnail logs the same manual play event for
		// the current item.
		StatisticsUtils.onEvent(this, "topic_video_play", itemMediaId, "2");
	}

	@Override
	public void onClickStartThumb(String url, Object... objects) {
		StatisticsUtils.onEvent(this, "topic_video_play", itemMediaId, "2");
	}

	@Override
	public void onClickResume(String url, Object... objects) {
		
	}

	@Override
	public void onSeekPosition(String url, Object... objects) {
		
	}

	@Override
	public void onAutoComplete(String url, Object... objects) {
		AppLogger2.log("onAutoComplete " + url);
		// If url matches no item, indexOf(null) gives -1 when items holds no null, and the chain
		// restarts at item 0. With 3 items, finishing index 1 gives 2 > 1, so index 2 plays next;
		// finishing index 2 gives 2 > 2, which is false, so playback stops.
		int index = items.indexOf(findItemBySrc(url));
		if (items.size() - 1 > index) {
			final int nextIndex = index + 1;
			// Delay 0 runs playAt after this callback returns. Both flags are set first, so playAt
			// logs an autoplay event and calls videoPlayer.startVideo() instead of clicking videoPlayer.startButton.
			// playAt clears both flags afterwards.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					fromAutoComplete = true;
					autoPlay = true;
					playAt(nextIndex);
				}
			}, 0);
		}
	}

	@Override
	public void onAutoCompleteFullscreen(String url, Object... objects) {
		AppLogger2.log("onAutoCompleteFullscreen " + url);
		// Same chaining as onAutoComplete(), for the fullscreen completion callback.
		int index = items.indexOf(findItemBySrc(url));
		if (items.size() - 1 > index) {
			final int nextIndex = index + 1;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					fromAutoComplete = true;
					autoPlay = true;
					playAt(nextIndex);
				}
			}, 0);
		}
	}

	@Override
	public void onEnterFullscreen(String url, Object... objects) {
		
	}

	@Override
	public void onQuitFullscreen(String url, Object... objects) {
		
	}

	@Override
	public void onEnterTinyscreen(String url, Object... objects) {
		
	}

	@Override
	public void onQuitTinyscreen(String url, Object... objects) {
		
	}

	@Override
	public void onPlayStartedOrResumed(int screen) {
		// Only the normal and the full screen broadcast the pause action; the list and tiny screens send nothing.
		if(screen == JCVideoPlayer.SCREEN_LAYOUT_NORMAL || screen == JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
			Intent action = new Intent();
			action.setAction("android.railwifi.action.PAUSE_MUSIC_PLAY_VIDEO");
			sendBroadcast(action);
		}
	}
	
	private ImageView dashangButton;
	
	/**
	 * Milliseconds the dashang panel stays shown before it slides out.
	 */
	private static final int HIDE_DASHANG_TIME = 5000;
	/**
	 * Tells onAnimationEnd which slide just ended: true after the slide-in started by a GIF tap,
	 * false after a slide-out.
	 */
	boolean dashangVisible = false;
	
	@SuppressWarnings("deprecation")
	private void initDashang(){
		gifView = (GifDecoderView) findViewById(R.id.gif_view);
		dashangButton = (ImageView) findViewById(R.id.dashang_btn);
		dashangLayout = (LinearLayout) findViewById(R.id.dashang_layout);

		try {
			// On IOException gifStream stays null and is still passed to setGifRes.
			gifStream = getAssets().open("dashang_gif.gif");
		} catch (IOException e) {
			e.printStackTrace();
		}

		gifView.setGifRes(gifStream);
		
		// Shows the panel first and schedules it to slide out after HIDE_DASHANG_TIME.
		showDashang();
		
		gifView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the GIF swaps it for the panel and slides the button in from one
				// button-width to the right.
				dashangVisible = true;
				gifView.setVisibility(View.GONE);
				dashangLayout.setVisibility(View.VISIBLE);
				animateDashang(1f, 0);
			}
		});
		dashangButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!NetworkUtil.isNetworkUnavailable()){
					// Opens the agreement page only when the network is available.
					WebViewActivity.startForLicai(VideoSpecialActivity.this, R.string.dda_buy_licai_lable, AppConfig.PLAN_AGREEMENT_URL,null,null,null,null,-1,true);
				}
			}
		});
	}
	
	private void animateDashang(float fromX, float toX) {
		// fromX and toX are fractions of the button's own width, with 1f meaning fully shifted
		// right. setFillAfter keeps the end position after the 300 ms run.
		TranslateAnimation transAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		transAnim.setDuration(300);
		transAnim.setFillAfter(true);
		transAnim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// After a slide-in, the flag is reset and a slide-out is scheduled; after a
				// slide-out, the panel is swapped back to the GIF.
				if (dashangVisible) {
					dashangVisible = false;
					uiHandler.postDelayed(hideDashangTask, HIDE_DASHANG_TIME);
				} else {
					hideDashang();
				}
			}
		});
		dashangButton.startAnimation(transAnim);
	}
	
	private void showDashang() {
		gifView.setVisibility(View.GONE);
		dashangLayout.setVisibility(View.VISIBLE);
		uiHandler.postDelayed(hideDashangTask , HIDE_DASHANG_TIME);
	}
	
	private void hideDashang() {
		dashangLayout.setVisibility(View.GONE);
		gifView.setVisibility(View.VISIBLE);
		// Removing the task cancels any slide-out still pending, so a later show starts a fresh
		// 5-second wait.
		uiHandler.removeCallbacks(hideDashangTask);
	}
	
	Runnable hideDashangTask = new Runnable() {
		
		public void run() {
			// Slides the button out, from 0 to one button-width right. dashangVisible is false at
			// this point, so onAnimationEnd hides the panel.
			animateDashang(0, 1f);
		}
	};
	
	LinearLayout dashangLayout;
	GifDecoderView gifView;
	
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
		};
	};
	
	/**
	 * Read from the "isOrigina" extra; it chooses the request in loadSpecial and the text shown in
	 * showSpecialData.
	 */
	boolean isOriginal = false;
	@Override
	public int subContentViewId() {
		return R.layout.activity_video_special;
	}
}
