/*
 * Drives the music playback screen for one song id taken from the launching intent, fetching the
 * song's details and showing its title with either one cover image or a fading slideshow. Playback
 * itself lives in the shared MusicPlayer singleton. Taps in onClick command it, while its listener
 * callbacks and progress events feed the play button, mode images, seek bar and time label.
 * Network replies pass through a Handler that either fills the song views or shows a retry view. A
 * bottom popup lists the player's history and can switch to an entry or clear the list. mediaId,
 * currentSong, picType and pausedByUser are the state these paths share.
 */
package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.data.AppDataManager;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.PraiseRequest;
import com.zalsalin.railwifi.network.request.SingleSongDetailRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.UserManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.MusicProgressSeekView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.response.HttpResponse;

import java.util.ArrayList;

/**
 * Serves as the click handler for the controls wired to it, as the MusicPlayer's play listener and
 * as the seek bar's listener. All three roles update the same play button and shared fields.
 */
public class MusicPlayActivity extends BaseActivity implements View.OnClickListener, MusicPlayListener, MusicProgressSeekView.SeekListener{

	com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	/**
	 * photoOptions is used for the single cover image and flipOptions for each slideshow frame.
	 * Both decode as RGB_565, downsample by powers of two and cache in memory and on disk. Both
	 * show the same placeholder while loading, on failure and for an empty URI.
	 */
	DisplayImageOptions photoOptions = null, flipOptions = null;
	private com.nostra13.universalimageloader.cache.memory.MemoryCache memoryCache;
	
	private LinearLayout attributeLayout;
	private LinearLayout sourceLayout;
	private RelativeLayout photoLayout, musicLayout, titleLayout;
	private ImageView backButton, shareButton, photoView, playerBgView;
	TextView titleText, ownerText, albumText, totalTimeText, playTimeText;
	private Button modeButton, historyButton, praiseButton, commentButton, historyModeButton;
	Button forwardButton, playPauseButton, nextButton;
	private RelativeLayout playLayout;
	private View dividerView;
	public PopupWindow historyPopup;
	private View historyView;
	View noNetworkView;
	private ListView historyListView;
	private TextView closeView, cleanView;
	com.zalsalin.railwifi.adapter.CommonAdapter<PlayBean> historyAdapter;
	private MusicProgressSeekView seekBar;
	ViewFlipper picFlipper;
	
	public static boolean sInForeground = false;
	public static boolean sAutoPlay = true;
	/**
	 * Id of the song this screen shows. It is replaced by a history pick and by onPlayStart, and
	 * it is used for the detail request, statistics and praise calls.
	 */
	String mediaId;
	/**
	 * Stays null until the first detail reply arrives. Share and comment do nothing while it is
	 * null.
	 */
	GsonResponseObject.MusicSingleResp currentSong = null;
	private ArrayList<GsonResponseObject.MusicSingleResp> songList = new ArrayList<GsonResponseObject.MusicSingleResp>();
	MusicPlayer player;
	ArrayList<PlayBean> playList = new ArrayList<PlayBean>();
	private int currentPosition = 0;
	/**
	 * Starts false. It is flipped by each praise tap and overwritten by onActivityResult.
	 */
	boolean isPraised = false;
	String sharePicPath;
	/**
	 * -1 means no picture mode, 1 means the single cover in photoView and 0 means the slideshow in
	 * picFlipper. onResume, onPause and clearFlipper touch the flipper only when the value is 0.
	 */
	private int picType = -1;
	
	/**
	 * Set when the user pauses, or when clearing history stops playback. Cleared whenever playback
	 * is reported as playing or a history item starts. Read only by onBackPressed.
	 */
	boolean pausedByUser = false;
	
	/**
	 * Reads the share image path, then builds image options, views and the history popup in that
	 * order. A missing mediaid extra finishes the activity. Otherwise this activity becomes the
	 * player singleton's listener and the detail request goes out.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		sharePicPath = intent.getStringExtra("share_img_path");
		initImageOptions();
		initViews();
		initHistoryPopup();
		
		intent = getIntent();
		if (intent != null) {
			mediaId = intent.getStringExtra("mediaid"); 
        	if (mediaId == null) {
        		finish();
        		return;
        	}
			player = MusicPlayer.getInstance();
			player.setPlayListener(MusicPlayActivity.this);
			requestSongDetail(mediaId);
			
			// Progress is copied only when the player already holds this song, as a percentage.
			// For example, position 90000 of duration 180000 gives 50, and a zero duration shows 0
			// so nothing is divided by zero. Any other song starts at 0 and leaves the time label
			// untouched.
			if (mediaId.equals(player.getCurrentMediaId())) {
				int duration = player.getDuration();
				int position = player.getCurrentPosition();
				if (duration == 0) {
					seekBar.setProgress(0);
				}else {
					seekBar.setProgress(position * 100 / duration);
				}				
				
				playTimeText.setText(formatTime(position));
			}else {
				seekBar.setProgress(0);
			}
			
			// The play and mode images follow the shared player's current state, whichever song it
			// holds.
			updatePlayButton(player.isPlaying());
			updateModeButtons();
			Log.d("MusicDetailActivity", "strMusicId is : " + mediaId);
		}
		else {
			finish();
			return;
		}
	}
	

	/**
	 * Sends the detail request and hands the outcome to handler: message 0 carries the song and
	 * message 1 marks a failure. A null body posts nothing, so the screen keeps whatever it
	 * showed. Called from onCreate, reload, a history pick and onPlayStart, each with the id to
	 * show.
	 */
	private void requestSongDetail(String mediaId) {
		SingleSongDetailRequest infoRequest = new SingleSongDetailRequest(mediaId);
		infoRequest.sendRequest(new HttpResponse<GsonResponseObject.MusicSingleResp>(){

			@Override
			public void onException(LKException exception) {
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onSuccess(GsonResponseObject.MusicSingleResp info) {
				if (info == null) 
				{
					return;
				}
				
				handler.obtainMessage(0, info).sendToTarget();
			}
			
		});
	}
	
	
	/**
	 * Inflates the history popup, sizes its header and controls, and binds the list adapter to the
	 * player's history list. It must run before updateModeButtons and onClick's mode cases, which
	 * set historyModeButton's image alongside modeButton.
	 */
	private void initHistoryPopup() {
		historyView = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popwindow_music_history, null);
		ViewUtils.setHeight(historyView.findViewById(R.id.rl_title), 116);
		
		ViewUtils.setTextSize(historyView.findViewById(R.id.tv_history), 30);
		
		closeView = (TextView) historyView.findViewById(R.id.tv_close);
		ViewUtils.setTextSize(closeView, 30);
		closeView.setOnClickListener(this);
		
		cleanView =  (TextView) historyView.findViewById(R.id.tv_clean);
		ViewUtils.setTextSize(cleanView, 30);
		cleanView.setOnClickListener(this);
		ViewUtils.setMarginRight(cleanView, 34);
		
		historyModeButton = (Button) historyView.findViewById(R.id.btn_history_mode);
		ViewUtils.setHeight(historyModeButton, 38);
		ViewUtils.setWidth(historyModeButton, 48);
		ViewUtils.setMarginRight(historyModeButton, 32);
		historyModeButton.setOnClickListener(this);
		
		historyListView = (ListView) historyView.findViewById(R.id.lv_music_histroy);
		historyAdapter = new com.zalsalin.railwifi.adapter.CommonAdapter<PlayBean>(this, R.layout.item_music_history, MusicPlayer.getInstance().getHistoryList())
		{
			@Override
			protected void convert(com.zalsalin.railwifi.adapter.ViewHolder holder, PlayBean item) 
			{	
				TextView musicNameText = holder.getView(R.id.tv_music_name);	
				musicNameText.setText(item.getName());
				ViewUtils.setTextSize(musicNameText, 34);
				
				TextView musicOwnerText = holder.getView(R.id.tv_music_owner);	
				musicOwnerText.setText(item.getShowOwner());
				ViewUtils.setTextSize(musicOwnerText, 28);
				
				ImageView playStatusImage = holder.getView(R.id.iv_play_status);
				playStatusImage.setVisibility(View.GONE);
				// Only the row whose id matches the playing media id, ignoring case, shows the
				// marker. The marker is hidden first so a row that is reused does not keep an old
				// marker.
				if (MusicPlayer.getInstance().getCurrentMediaId().equalsIgnoreCase(item.getId())) 
				{
					playStatusImage.setVisibility(View.VISIBLE);
				}
			}
			
		};
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				// Switches playback to the picked entry: the player is resumed and then asked to
				// play that id. On success, pausedByUser is cleared, details are requested again
				// and the list is redrawn so the marker moves. On failure a toast is shown.
				PlayBean playBean = historyAdapter.getItem(position);
				mediaId = playBean.getId();
				if(mediaId == null) return;
				
				MusicPlayer.getInstance().resume();
				boolean isOK = MusicPlayer.getInstance().playById(mediaId);
				if (isOK) 
				{
					pausedByUser = false;
					
					requestSongDetail(mediaId);
					historyAdapter.notifyDataSetChanged();
					
				}else 
				{
					MainApplication.showToast(R.drawable.qjts_02, "");
				}
				
			}
        });
		
		// Fills the screen width and 780/1080 of the screen height, for example 1386 px on a 1920
		// px tall screen. The background drawable together with focus and outside touch lets a tap
		// outside the popup dismiss it.
		historyPopup = new PopupWindow(historyView, ViewGroup.LayoutParams.MATCH_PARENT,  
                DensityUtils.getScreenHeight(this) * 780 /1080);
		historyPopup.setBackgroundDrawable(new PaintDrawable(0));
		historyPopup.setFocusable(true);
		historyPopup.setOutsideTouchable(true);
	}
	
	/**
	 * Mirrors the player's play mode on both the main and the popup mode buttons. Mode 1 uses the
	 * order-mode image, 2 the list-mode image and 3 the single-mode image. Any other value leaves
	 * both images as they were.
	 */
	public void updateModeButtons()
	{
		switch (player.getPlayMode()) 
		{
		case 1:
			modeButton.setBackgroundResource(R.drawable.music_play_order_mode);
			historyModeButton.setBackgroundResource(R.drawable.music_play_order_mode);
			break;
		case 2:
			modeButton.setBackgroundResource(R.drawable.music_play_list_mode);
			historyModeButton.setBackgroundResource(R.drawable.music_play_list_mode);
			break;
		case 3:
			modeButton.setBackgroundResource(R.drawable.music_play_single_mode);
			historyModeButton.setBackgroundResource(R.drawable.music_play_single_mode);
			break;
		default:
			break;
		}
	}


	/**
	 * Gets the shared image loader and builds the display options. It must run before
	 * showSongPictures or createFlipperImage use them.
	 */
	private void initImageOptions() {
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		memoryCache = new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2000);
		photoOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
							.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.showImageForEmptyUri(R.drawable.bfy_bf_bj)
							.showImageOnFail(R.drawable.bfy_bf_bj)
							.showImageOnLoading(R.drawable.bfy_bf_bj).build();
		
		flipOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.bfy_bf_bj)
				.showImageOnFail(R.drawable.bfy_bf_bj)
				.showImageOnLoading(R.drawable.bfy_bf_bj).build();
	}


	/**
	 * Looks up and sizes each control, hooks its clicks and sets praise and share visibility from
	 * the current network. Sizes go through ViewUtils, except the photo shadow's left margin,
	 * which is computed in pixels.
	 */
	private void initViews() {
		playLayout = (RelativeLayout) findViewById(R.id.relative_play);
		playerBgView = (ImageView) findViewById(R.id.iv_player_bg);
		picFlipper = (ViewFlipper) findViewById(R.id.vf_pic_loop);
		
		sourceLayout = (LinearLayout) findViewById(R.id.linear_music_source);
		ViewUtils.setMarginTop(sourceLayout, 116);
		
		albumText = (TextView) findViewById(R.id.tv_music_album);
		ViewUtils.setWidth(albumText, 372);
		ViewUtils.setTextSize(albumText, 40);
		
		dividerView = findViewById(R.id.view_divider);
		ViewUtils.setHeight(dividerView, 2);
		ViewUtils.setWidth(dividerView, 304);
		ViewUtils.setMarginTop(dividerView, 10);
		
		titleLayout = (RelativeLayout) findViewById(R.id.relative_title);
		ViewUtils.setHeight(titleLayout, 94);
		
		backButton = (ImageView) findViewById(R.id.iv_back);
		ViewUtils.setHeight(backButton, 46);
		ViewUtils.setWidth(backButton, 46);
		ViewUtils.setMarginTop(backButton, 24);
		ViewUtils.setMarginLeft(backButton, 24);
		backButton.setOnClickListener(this);
		
		shareButton = (ImageView) findViewById(R.id.iv_share);
		ViewUtils.setHeight(shareButton, 46);
		ViewUtils.setWidth(shareButton, 46);
		ViewUtils.setMarginTop(shareButton, 24);
		ViewUtils.setMarginRight(shareButton, 24);
		shareButton.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.tv_title_name);
		int paddingSize = DensityUtils.dipToPx(this, 70.0F);
		titleText.setPadding(paddingSize, 0, paddingSize, 0);
		ViewUtils.setMarginTop(titleText, 24);
		ViewUtils.setTextSize(titleText, 33);
		titleText.setFocusable(true);
		titleText.setFocusableInTouchMode(true);
		titleText.requestFocus();
		
		ownerText = (TextView) findViewById(R.id.tv_music_owner);
		ViewUtils.setTextSize(ownerText, 30);
		ViewUtils.setMarginTop(ownerText, 5);
		
		photoLayout = (RelativeLayout) findViewById(R.id.relative_photo);
		ViewUtils.setMarginTop(photoLayout, 234);
		ViewUtils.setHeight(photoLayout, 300);
		
		View photoShadowView = findViewById(R.id.v_shadow_1);
		ViewUtils.setWidth(photoShadowView, 417);
		ViewUtils.setHeight(photoShadowView, 193);
		
		photoShadowView = findViewById(R.id.v_shadow_2);
		ViewUtils.setWidth(photoShadowView, 366);
		ViewUtils.setHeight(photoShadowView, 237);
		
		int photoSize = 290;
		// centers the shadow horizontally under the photo
		int photoMargin = (DensityUtils.getScreenWidth((Context) this) - DensityUtils.dipToPx(this, 290.0F)) / 2 + 10;
		
		photoShadowView = findViewById(R.id.v_shadow);
		ViewUtils.setMarginTop(photoShadowView, 10);
		// For example, a 1080 px wide screen at density 3 gives (1080 - 870) / 2 + 10 = 115 px.
		ViewUtils.setMarginLeftPx(photoShadowView, photoMargin);
		ViewUtils.setWidth(photoShadowView, photoSize);
		ViewUtils.setHeight(photoShadowView, photoSize);
		
		photoView = (ImageView) findViewById(R.id.iv_photo);
		ViewUtils.setWidth(photoView, photoSize);
		ViewUtils.setHeight(photoView, photoSize);
		
		musicLayout = (RelativeLayout) findViewById(R.id.linear_music);
		ViewUtils.setHeight(musicLayout, 370);
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_music_controller);
		ViewUtils.setHeight(layout, 138);
		ViewUtils.setMarginTop(layout, 56);		
		
		forwardButton = (Button) findViewById(R.id.btn_music_forward);
		forwardButton.setOnClickListener(this);
		ViewUtils.setHeight(forwardButton, 88);
		ViewUtils.setWidth(forwardButton, 88);
		
		playPauseButton = (Button) findViewById(R.id.btn_music_play_pause);
		playPauseButton.setOnClickListener(this);
		ViewUtils.setMarginLeft(playPauseButton, 44);
		ViewUtils.setMarginRight(playPauseButton, 44);
		ViewUtils.setHeight(playPauseButton, 138);
		ViewUtils.setWidth(playPauseButton, 138);
		
		nextButton = (Button) findViewById(R.id.btn_music_next);
		nextButton.setOnClickListener(this);
		ViewUtils.setHeight(nextButton, 88);
		ViewUtils.setWidth(nextButton, 88);
		
		attributeLayout = (LinearLayout) findViewById(R.id.linear_music_attribute);	
		ViewUtils.setMarginBottom(attributeLayout, 32);
		
		modeButton = (Button) findViewById(R.id.btn_music_mode);
		ViewUtils.setHeight(modeButton, 38);
		ViewUtils.setWidth(modeButton, 48);
		modeButton.setOnClickListener(this);
		
		historyButton = (Button) findViewById(R.id.btn_music_history);
		ViewUtils.setMarginLeft(historyButton, 64);
		ViewUtils.setHeight(historyButton, 38);
		ViewUtils.setWidth(historyButton, 48);
		historyButton.setOnClickListener(this);
		
		praiseButton = (Button) findViewById(R.id.btn_music_praise);
		ViewUtils.setMarginLeft(praiseButton, 64);
		ViewUtils.setHeight(praiseButton, 36);
		ViewUtils.setWidth(praiseButton, 40);
		praiseButton.setOnClickListener(this);
		
		commentButton = (Button) findViewById(R.id.btn_music_comment);
		ViewUtils.setHeight(commentButton, 38);
		ViewUtils.setWidth(commentButton, 42);
		ViewUtils.setMarginLeft(commentButton, 64);
		
		// Praise and share appear only when not on the local network. INVISIBLE keeps their space,
		// so the attribute row does not shift; onEventMainThread(NetworkEvent) repeats this check
		// when the network changes.
		if (!WifiConnectReceiver.isLocalNetwork()) {
			praiseButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
		} else {
			praiseButton.setVisibility(View.INVISIBLE);
			shareButton.setVisibility(View.INVISIBLE);
		}
		commentButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Refuses with a toast when the network type is disconnect or unknown, and does
				// nothing until details have loaded. Otherwise it opens the comment screen with
				// the song's resource path and the player's current position.
				String netType = NetworkUtils.getNetworkType(MusicPlayActivity.this);
				if("disconnect".equals(netType) || "unknown".equals(netType)){
					MainApplication.showToast(R.drawable.qjts_02, "");
					return;
				}
				if(currentSong != null){
					Intent intent = new Intent(MusicPlayActivity.this, BarrageCommentActivity.class);
					intent.putExtra("path", currentSong.resource_path);
					intent.putExtra("currentPosition", player.getCurrentPosition());
					startActivity(intent);
				}
			}
		});
		
		// The seek view works in percent from 0 to 100 throughout this class; onSeekEnd converts
		// that back into a player position.
		seekBar = (MusicProgressSeekView) findViewById(R.id.v_seek_bar);
		seekBar.setProgress(0);
		ViewUtils.setMarginLeft(seekBar, 36);
		ViewUtils.setMarginRight(seekBar, 36);
		ViewUtils.setMarginBottom(seekBar, 104);
		ViewUtils.setHeight(seekBar, 30);
		seekBar.setRealHeight(DensityUtils.dipToPx(this, 6.0F));
		seekBar.setSeekListener(this);
		seekBar.setExtendTouchMode(true);
		
		playTimeText = (TextView) findViewById(R.id.tv_play_time);
		ViewUtils.setMarginBottom(playTimeText, 4);
		ViewUtils.setTextSize(playTimeText, 22);
		
		totalTimeText = (TextView) findViewById(R.id.tv_total_time);
		ViewUtils.setMarginBottom(totalTimeText, 4);
		ViewUtils.setTextSize(totalTimeText, 22);
		
		noNetworkView = findViewById(R.id.rl_no_network);
		ImageView reloadIconView = (ImageView)findViewById(R.id.iv_reload);
		reloadIconView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reload();
			}
		});
	}
	
	/**
	 * Created with the activity on the main thread, so network replies reach the views through it.
	 * Message 0 ignores a null song, otherwise it hides the retry view, stores the song as
	 * currentSong and redraws title and pictures. Message 1 shows the retry view.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				GsonResponseObject.MusicSingleResp song = (GsonResponseObject.MusicSingleResp) msg.obj;
				if (song == null) {
					return;
				}
				hideNoNetwork();
				currentSong = song;
				titleText.setText(song.name);
				showSongPictures();
				break;
			case 1:
				showNoNetwork();
				break;
			default:
				break;
			}
		}
	};
	
	final void showNoNetwork(){
		if (noNetworkView != null) {
			noNetworkView.setVisibility(View.VISIBLE);
		}
	}
	
	final void hideNoNetwork(){
		if (noNetworkView != null) {
			noNetworkView.setVisibility(View.GONE);
		}
	}
	

	/**
	 * Retries the detail request for the id held in mediaId. It is bound to the retry icon.
	 */
	final void reload(){
		requestSongDetail(mediaId);
	}
	
	/**
	 * Restarts the slideshow only in slideshow mode, pairing with the stop in onPause. It also
	 * opens the musicplay statistics page that onPause closes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (picType==0 && picFlipper != null) {
			picFlipper.startFlipping();
		}
		
		StatisticsUtils.onPageStart(this, "musicplay");
	}
	
	@Override
	protected void onPause() {
		super.onPause();;
		StatisticsUtils.onPageEnd(this, "musicplay", mediaId, MusicPlayer.getInstance().getStatisticsLabel());
		
		if (picType==0 && picFlipper != null) {
			picFlipper.stopFlipping();
		}
	}

		
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
		
	/**
	 * Clears any running slideshow, then picks by play_type. "1" loads img_path into the photo
	 * view and sets picType 1. "2" with at least one img_paths entry builds the slideshow and sets
	 * picType 0. Any other play_type, or a null or empty img_paths, adds no picture and leaves
	 * picType as clearFlipper left it.
	 */
	final void showSongPictures(){
		if (currentSong != null) {
			clearFlipper();
			if ("1".equals(currentSong.play_type)){
				photoLayout.setVisibility(View.VISIBLE);
				imageLoader.displayImage(currentSong.img_path, photoView, photoOptions);	
				picType = 1;
			} 
			
			else if ("2".equals(currentSong.play_type)) {
				if (currentSong.img_paths != null && currentSong.img_paths.length != 0) {
					showFlipperImages(currentSong.img_paths);
					picType = 0;
				}
			}
		}
	}

	/**
	 * Reapplies the praise and share visibility rule from initViews after a network change.
	 */
	public void onEventMainThread(NetworkEvent event) {
		if (!WifiConnectReceiver.isLocalNetwork()) {
			praiseButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
		} else {
			praiseButton.setVisibility(View.INVISIBLE);
			shareButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows the pause image while playing and the play image otherwise. A playing state also
	 * clears pausedByUser, so a later back press no longer treats the earlier pause as the user's.
	 * The Boolean is unboxed, so callers pass a non-null value.
	 */
	public void updatePlayButton(Boolean isPlaying)
	{		
		int playIcon = R.drawable.btn_music_play;
		if (isPlaying) {
			playIcon = R.drawable.btn_music_pause;
			pausedByUser = false;
		}

		playPauseButton.setBackgroundResource(playIcon);
	}

	@Override
	public boolean onPlayStart(PlayBean playBean) {
		updatePlayButton(Boolean.valueOf(true));
		// When list state is 2 and the player's current id is not the object held in mediaId, the
		// screen takes that id and reloads details. This lets title and pictures follow track
		// changes the player makes on its own.
		if (player.getListState() == 2 && 
				mediaId != player.getCurrentMediaId()) 
		{
			mediaId = player.getCurrentMediaId(); //歌曲信息更新
			if (mediaId != null) {
				requestSongDetail(mediaId);
			}
		}
		
		return true;
	}

	@Override
	public boolean onPlayResume(PlayBean playBean) {
		updatePlayButton(Boolean.valueOf(true));
		return false;
	}

	/**
	 * Pause, completion and error all show the play image; only start and resume show the pause
	 * image.
	 */
	@Override
	public boolean onPlayPause(PlayBean playBean) {
		updatePlayButton(Boolean.valueOf(false));
		return false;
	}

	@Override
	public boolean onPlayComplete(PlayBean playBean) {
		updatePlayButton(Boolean.valueOf(false));
		return false;
	}

	@Override
	public boolean onPlayError(PlayBean playBean, int what, int extra) {
		
		updatePlayButton(Boolean.valueOf(false));
		return false;
	}
	
	/**
	 * Type 0 carries a position. Within the duration, the seek bar gets the percentage while
	 * playing (45000 of 180000 gives 25), the time label gets the formatted position, and the play
	 * icon is refreshed. A position past the duration returns before any update. Any other type
	 * only refreshes the play icon.
	 */
	public void onEventMainThread(PlayProgressEvent event){
        switch(event.getType())
        {
        	case 0:
        		int total = player.getDuration();
        		int position = (int)event.getPosition();
        		if(position <= player.getDuration()){
					if (total == 0) {
						seekBar.setProgress(0);
					} else {
						if (MusicPlayer.getInstance().isPlaying()) {
							seekBar.setProgress(position * 100 / total);
						}
					}
	        		
	        		playTimeText.setText(formatTime(position));
	        		break;
        		}
        		return;
        	default:
        		break;
        }
        updatePlayButton(player.isPlaying());
        return;
	}


	/**
	 * Dispatches taps by view id for the title bar, transport, mode, history, praise and popup
	 * controls. The comment button and the retry icon have their own listeners.
	 */
	@Override
	public void onClick(View view) {
		
		switch(view.getId()){
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.iv_share:
			// Like praise and comment, sharing is refused when the network type reads disconnect
			// or unknown. It also needs loaded details for the name and share path, plus the image
			// path from the launching intent.
			String netType = NetworkUtils.getNetworkType(this);
			if("disconnect".equals(netType) || "unknown".equals(netType)){
				MainApplication.showToast(R.drawable.qjts_02, 
						"");
				return;
			}

			if(currentSong != null)
				ShareUtils.share(this, "", currentSong.name, currentSong.share_path, sharePicPath, 0, "", "");
			break;
		case R.id.btn_music_forward:
			StatisticsUtils.onEvent(this, "musicplay_playnext", mediaId, MusicPlayer.getInstance().getStatisticsLabel());
			// Previous and next both stop the current track before moving, and both log the same
			// musicplay_playnext event.
			player.stop();
			player.playPrevious();
			break;
		case R.id.btn_music_play_pause:
			// A pause happens only if the player allows it, and is then recorded in pausedByUser.
			// Otherwise the player is resumed and asked to notify its listeners of the resume.
			if (player.isPlaying()) 
			{
				if (MusicPlayer.getInstance().canPause()) 
				{
					player.pause();
					pausedByUser = true;
				}
			}else {
				player.resume();
				player.notifyResumed();
			}
			
			break;
		case R.id.btn_music_next:
			StatisticsUtils.onEvent(this, "musicplay_playnext", mediaId, MusicPlayer.getInstance().getStatisticsLabel());
			player.stop();
			player.playNext();
			break;
		case R.id.btn_music_mode:
			StatisticsUtils.onEvent(this, "musicplay_mode", mediaId, MusicPlayer.getInstance().getStatisticsLabel());
			// With list state 1 the mode toggles between 3 and 1, and mode 2 stays unchanged.
			// Otherwise it cycles 3, 1, 2, 3. Each step sets the same image on both mode buttons.
			// The btn_history_mode case repeats this logic, so a change here needs the same change
			// there.
			if (MusicPlayer.getInstance().getListState() == 1) 
			{
				if (player.getPlayMode() == 3)
				{
					modeButton.setBackgroundResource(R.drawable.music_play_order_mode);
					historyModeButton.setBackgroundResource(R.drawable.music_play_order_mode);
					player.setPlayMode(1);
				}else if (player.getPlayMode() == 1 )
				{
					modeButton.setBackgroundResource(R.drawable.music_play_single_mode);
					historyModeButton.setBackgroundResource(R.drawable.music_play_single_mode);
					player.setPlayMode(3);

				}
			}else {
				if (player.getPlayMode() == 3)
				{
					modeButton.setBackgroundResource(R.drawable.music_play_order_mode);
					historyModeButton.setBackgroundResource(R.drawable.music_play_order_mode);
					player.setPlayMode(1);
				}else if (player.getPlayMode() == 1 )
				{
					modeButton.setBackgroundResource(R.drawable.music_play_list_mode);
					historyModeButton.setBackgroundResource(R.drawable.music_play_list_mode);
					player.setPlayMode(2);

				}else if (player.getPlayMode() == 2)
				{
					modeButton.setBackgroundResource(R.drawable.music_play_single_mode);
					historyModeButton.setBackgroundResource(R.drawable.music_play_single_mode);
					player.setPlayMode(3);

				}
			}
			
			
			break;
		case R.id.btn_music_history:
			StatisticsUtils.onEvent(this, "musicplay_record", mediaId, MusicPlayer.getInstance().getStatisticsLabel());
			// The adapter is refilled from the player's history on each open, so it shows entries
			// added since the popup was built. The popup then slides in at the bottom of the play
			// layout.
			historyAdapter.clear();
			historyAdapter.replaceAll(MusicPlayer.getInstance().getHistoryList());			
			
			historyPopup.setAnimationStyle(R.style.PopupAnimation_From_bottom);
			historyPopup.showAtLocation((View) findViewById(R.id.relative_play), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.btn_music_praise:
			String praiseNetType = NetworkUtils.getNetworkType(this);
			if("disconnect".equals(praiseNetType) || "unknown".equals(praiseNetType)){
				MainApplication.showToast(R.drawable.qjts_02, 
						"");
				return;
			}
			
			// Toggles praise for type "3": flag "2" withdraws it and "1" gives it. When the login
			// state is not 1, the change is also written through AppDataManager. isPraised flips
			// at once, without waiting for the request.
			if (isPraised) 
			{
				sendPraise("3", mediaId, "2"); // "3":音乐, "2" 取消
				if (UserManager.getInstance().getLoginState() != 1) {
					AppDataManager.getInstance().updatePraise("3", mediaId, "2");
				}
			}else {
				StatisticsUtils.onEvent(this, "musicplay_favorites", mediaId, MusicPlayer.getInstance().getStatisticsLabel());
				sendPraise("3", mediaId, "1"); // "3":音乐, "1" 赞
				if (UserManager.getInstance().getLoginState() != 1) {
					AppDataManager.getInstance().updatePraise("3", mediaId, "1");
				}
			}
			
			isPraised = !isPraised;
			updatePraiseButton();
			break;
		case R.id.tv_close:
			historyPopup.dismiss();
			break;
		case R.id.tv_clean:
			// Empties the popup list and the player's history. If the player was playing from
			// history, playback stops and counts as a user pause. The current bean then becomes a
			// one-item play list with list type 1 and cycle mode 2.
			historyAdapter.clear();
			MusicPlayer.getInstance().clearHistory();
			if (MusicPlayer.getInstance().isHistoryPlaying()) 
			{
				MusicPlayer.getInstance().stop();
				pausedByUser = true;
				
				ArrayList<PlayBean> playBeans = new ArrayList<PlayBean>();
				playBeans.add(MusicPlayer.getInstance().getCurrentBean());
				MusicPlayer.getInstance().setPlayList(playBeans, true);
				MusicPlayer.getInstance().setListType(1);
				MusicPlayer.getInstance().setCycleMode(2);
			}
			break;
			
		case R.id.btn_history_mode:
			StatisticsUtils.onEvent(this, "musicplay_mode", mediaId, MusicPlayer.getInstance().getStatisticsLabel());
			if (MusicPlayer.getInstance().getListState() == 1) 
			{
				if (player.getPlayMode() == 3)
				{
					modeButton.setBackgroundResource(R.drawable.music_play_order_mode);
					historyModeButton.setBackgroundResource(R.drawable.music_play_order_mode);
					player.setPlayMode(1);
				}else if (player.getPlayMode() == 1 )
				{
					modeButton.setBackgroundResource(R.drawable.music_play_single_mode);
					historyModeButton.setBackgroundResource(R.drawable.music_play_single_mode);
					player.setPlayMode(3);

				}
			}else {
				if (player.getPlayMode() == 3)
				{
					modeButton.setBackgroundResource(R.drawable.music_play_order_mode);
					historyModeButton.setBackgroundResource(R.drawable.music_play_order_mode);
					player.setPlayMode(1);
				}else if (player.getPlayMode() == 1 )
				{
					modeButton.setBackgroundResource(R.drawable.music_play_list_mode);
					historyModeButton.setBackgroundResource(R.drawable.music_play_list_mode);
					player.setPlayMode(2);

				}else if (player.getPlayMode() == 2)
				{
					modeButton.setBackgroundResource(R.drawable.music_play_single_mode);
					historyModeButton.setBackgroundResource(R.drawable.music_play_single_mode);
					player.setPlayMode(3);

				}
			}
			break;
		}
	}

	/**
	 * Posts the praise change. Both callbacks are empty, so neither success nor failure changes
	 * isPraised or the button.
	 */
	private void sendPraise(String type, String resourceid, String userflag)
	{
		PraiseRequest infoRequest = new PraiseRequest(type, resourceid, userflag);
		infoRequest.sendRequest(new HttpResponse<GsonResponseObject.PraiseResp>(){
			@Override
			public void onSuccess(GsonResponseObject.PraiseResp resp) {
			}

			@Override
			public void onException(LKException exception) {
			}
		});
		
	}
	
	/**
	 * Acts only in slideshow mode: it hides and stops the flipper, drops its image views and
	 * resets picType to -1. With picType 1 nothing is reset here.
	 */
	private void clearFlipper()
	{
		if (picType==0 && picFlipper != null) {
			picFlipper.setVisibility(View.INVISIBLE);
			picFlipper.stopFlipping();
			picFlipper.removeAllViews();
			picType = -1;
		}
	}
	
	/**
	 * Shows the praised image when isPraised is true and the plain praise image otherwise.
	 */
	final void updatePraiseButton()
	{
		if (isPraised) 
		{ 
			praiseButton.setBackgroundResource(R.drawable.music_is_parised);
		}else {
			praiseButton.setBackgroundResource(R.drawable.music_parise);
		}
	}
	
	/**
	 * Turns milliseconds into mm:ss and drops whole hours. For example, 65000 gives 65 s and
	 * "01:05", and 3725000 gives 3725 s, then 125 after the hour is removed, and "02:05". Anything
	 * under one second gives "00:00".
	 */
	private String formatTime(int fromTime)
	{
		fromTime = fromTime / 1000;
		fromTime = fromTime % 3600;
		int minute = 0;
		String num = "";
		if(fromTime > 0)
		{
			minute = fromTime / 60;
			fromTime = fromTime % 60;
		}
		if(minute < 10)
		{
			num += "0" + minute;
		}else 
		{
			num += minute;
		}
		
		if(fromTime < 10)
		{
			num += ":0" + fromTime;
		}else 
		{
			num += ":" + fromTime;
		}
		
		return num;
	}
	
	/**
	 * Adds one image per URL, fades each frame in and out over 2000 ms and flips every 3000 ms.
	 * Auto start is set and flipping starts now; onResume and onPause restart and stop it while
	 * picType is 0.
	 */
	protected void showFlipperImages(String[] imagesUrl) {
		if (picFlipper == null || imagesUrl == null) {
			return;
		}

		for (int i = 0; i < imagesUrl.length; i++) {
			picFlipper.addView(createFlipperImage(imagesUrl[i]));
		}
		Animation alphaIn = new AlphaAnimation(0.0f, 1.0f);
		Animation alphaOut = new AlphaAnimation(1.0f, 0.0f);
		alphaIn.setDuration(2000);
		alphaOut.setDuration(2000);
		picFlipper.setInAnimation(alphaIn);
		picFlipper.setOutAnimation(alphaOut);
		picFlipper.setFlipInterval(3000);
		picFlipper.setVisibility(View.VISIBLE);
		picFlipper.setAutoStart(true);
		picFlipper.startFlipping();
	}
	
	/**
	 * A new ImageView has no layout params yet, so the first branch runs and the frame fills the
	 * flipper. FIT_XY stretches the image to that size without keeping its aspect ratio.
	 */
	private ImageView createFlipperImage(String path) {
		ImageView view = new ImageView(this);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		view.setLayoutParams(params);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.displayImage(path, view, flipOptions);
		return view;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 1689 that carries data is used. A praise_key
		// of "1" marks the song praised; any other value, including a missing extra, clears it.
		if (resultCode == Activity.RESULT_OK && requestCode == 1689 && data != null) {
			isPraised = "1".equals(
					data.getStringExtra("praise_key"));
			updatePraiseButton();
		}
	}
	
	@Override
	public int rootViewId() {
		return R.layout.activity_music_play;
	}


	@Override
	public void onSeekStart(int i) {
		Log.d("MusicDetailActivity", "onSeekBegin : " + i);
	}


	/**
	 * The seek view reports a percentage, so 25 on a 240000 ms track seeks to 60000. onSeekStart
	 * only logs.
	 */
	@Override
	public void onSeekEnd(int i) {
		Log.d("MusicDetailActivity", "onSeekEnd : " + i);
		player.seekTo(player.getDuration() * i / 100);
	}


	/**
	 * When the user paused playback and the player's service state is not 1, the player's
	 * auto-resume is switched off before the screen closes.
	 */
	@Override
	public void onBackPressed() {
		if (pausedByUser && MusicPlayer.getInstance().getServiceState() != 1) {
			MusicPlayer.getInstance().setAutoResume(false);
		}
		super.onBackPressed();
	}
}
