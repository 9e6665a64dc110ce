/*
 * Shows one album's tracks, fetched by album id, and plays them through the shared MusicPlayer
 * singleton, keeping each list item's state and a bottom player bar in step with player callbacks.
 * onCreate reads the intent extras and builds the views, and initViews sends the detail request.
 * On a successful reply, handleMessage fills detailInfos and adapterItems in parallel, so index i
 * in one matches index i in the other, and then refreshPlayState marks the current track. An item
 * tap in onRecommendItemClick either pauses or resumes that track, or rebuilds the player's
 * playlist from detailInfos and starts the tapped one. Praise, comment and share controls are
 * shown only when not on the local network.
 */
package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.MusicHallAdapter2;
import com.zalsalin.railwifi.adapter.MusicHallAdapter2.MusicHallItem;
import com.zalsalin.railwifi.data.AppDataManager;
import com.zalsalin.railwifi.dao.LoaclPraise;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.event.PlayBarEvent;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.MusicHallDetailRequest;
import com.zalsalin.railwifi.network.request.PraiseRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.UserManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.CrossTalkPubllicBarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Registers itself as a player listener in onCreate and removes itself in onDestroy; layoutWithBar
 * calls addPlayListener again on every call.
 */
public class MusicHallDetailActivity extends TitleRootActivity implements
		View.OnClickListener, BaseActivity.ClickThirdDialogListener, MusicPlayListener {

	private RelativeLayout titleLayout;
	private LinearLayout contentLayout;
	private ListView listView;
	ImageView titleBgImage;
	String shareImgPath;
	/**
	 * getStringExtra yields null when the extra is missing, so title can be null until a
	 * successful detail response replaces it with the album name.
	 */
	String title = "";
	/**
	 * Static, so every instance shares one value; onCreate and onResume set it to the album of
	 * the screen being shown. This screen itself reads albumId.
	 */
	public static String mediaId = "";
	private String albumId = "";
	private CrossTalkPubllicBarView bottomBar;

	private LinearLayout praiseLayout;
	private LinearLayout commentLayout;
	private ImageView praiseImage;
	TextView commentNumText;
	MusicHallAdapter2 adapter;

	ImageView playerIcon;

	com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	DisplayImageOptions displayOptions = null;

	String sourceId = "";
	/**
	 * Filled from the response's rec_ct and shown in commentNumText.
	 */
	String recCount = "0";
	private String labelIds;

	private GsonResponseObject.MusicHallDetailResp detailResp;

	/**
	 * Kept in step with adapterItems by index; onRecommendItemClick and refreshPlayState read both
	 * lists with the same index.
	 */
	ArrayList<GsonResponseObject.MusicHallDetailInfo> detailInfos = new ArrayList<GsonResponseObject.MusicHallDetailInfo>();
	ArrayList<MusicHallItem> adapterItems = new ArrayList<MusicHallItem>();

	/**
	 * Reused: cleared and refilled with one bean per track each time a track from outside the
	 * player's current list is started.
	 */
	private ArrayList<PlayBean> playBeans = new ArrayList<PlayBean>();
	private RelativeLayout bgLayout;
	private String sourceName = "";
	String sharePath = "";
	/**
	 * True when the player's current id matches one of this album's tracks, as set by
	 * refreshPlayState; currentIndex is that track's position, or -1 otherwise.
	 */
	boolean isCurrentPlaying = false;
	private int currentIndex = -1;
	boolean isPraised = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MusicPlayer.getInstance().addPlayListener(this);

		Intent intent = getIntent();
		if (intent != null) {
			shareImgPath = intent.getStringExtra("share_img_path");
			title = intent.getStringExtra("title");
			albumId = intent.getStringExtra("mediaid");
			mediaId = albumId;
			// Any exception while reading the label extra is swallowed, leaving labelIds null,
			// which later selects the plain statistics call.
			try {
				labelIds = intent.getStringExtra("mCurrentLabel_ids");
			} catch (Exception e) {

			}
		}

		setTitleBarColor(getResources().getColor(
				R.color.joke_title_bar_bg_color));
		setLeftButtonBackground(R.drawable.btn_joke_back_selector);
		setRightButtonBackground(R.drawable.drawable_joke_share);
		setTitleText(title);

		// The share button starts hidden on the local network; onEventMainThread(NetworkEvent)
		// toggles it again when the network changes.
		if (!WifiConnectReceiver.isLocalNetwork()) {
			showRightButton();
		} else {
			hideRightButton();
		}

		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// One option set serves both the album cover and the source logo: images are cached in
		// memory and on disk, sampled down by powers of two and decoded as RGB_565. The same
		// default shape drawable shows while loading, for an empty uri and on failure.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.shape_joke_default)
				.showImageOnFail(R.drawable.shape_joke_default)
				.showImageOnLoading(R.drawable.shape_joke_default)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.build();
		// Runs after the image loader and options exist, because initViews starts the detail
		// request and the response handler draws images with them.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bottom bar is shown only while the player is active; the home music bar is hidden in
		// both branches.
		if (MusicPlayer.getInstance().isActive()) {
			layoutWithBar();
			hideHomeMusicBar();
		} else {
			hideHomeMusicBar();
			layoutWithoutBar();
		}
		// The field is static and every instance writes it, so it is reset to this screen's album
		// on each resume.
		mediaId = albumId;
		setClickThirdDialogListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared on pause so that onClickThird is only routed to this screen while it is resumed.
		setClickThirdDialogListener(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops player callbacks from reaching this finished screen's views.
		MusicPlayer.getInstance().removeListener(this);
	}

	private void initViews() {
		contentLayout = (LinearLayout) findViewById(R.id.llyt_content);

		listView = (ListView) findViewById(R.id.listview_item);

		titleLayout = (RelativeLayout) findViewById(R.id.relative_title);
		ViewUtils.setHeight(titleLayout, 404);
		titleLayout.setBackgroundResource(R.drawable.tyy_zjxqy_bjt);

		titleBgImage = (ImageView) findViewById(R.id.iv_title_bg);
		ViewUtils.setHeight(titleBgImage, 232);
		ViewUtils.setWidth(titleBgImage, 232);
		ViewUtils.setMarginLeft(titleBgImage, 42);

		bgLayout = (RelativeLayout) findViewById(R.id.linearBg);
		ViewUtils.setHeight(bgLayout, 88);

		playerIcon = (ImageView) findViewById(R.id.iv_player_icon);
		ViewUtils.setMarginRight(playerIcon, 36);
		ViewUtils.setSize(playerIcon, 98, 40);
		playerIcon.setOnClickListener(new PlayerIconClickListener(this));

		praiseLayout = (LinearLayout) findViewById(R.id.linear_comment_parise);
		ViewUtils.setMarginBottom(praiseLayout, 26);
		ViewUtils.setMarginTop(praiseLayout, 40);
		// INVISIBLE keeps the layout's space on the local network, whereas the praise icon and
		// comment entry below are removed with GONE.
		if (WifiConnectReceiver.isLocalNetwork()) {
			praiseLayout.setVisibility(View.INVISIBLE);
		} else {
			praiseLayout.setVisibility(View.VISIBLE);
		}

		bottomBar = (CrossTalkPubllicBarView) findViewById(R.id.v_bottom);
		bottomBar.getBarWidth();

		commentLayout = (LinearLayout) findViewById(R.id.linear_comment);
		commentLayout.setOnClickListener(new CommentClickListener(this));

		praiseImage = (ImageView) findViewById(R.id.iv_parise);
		ViewUtils.setWidth(praiseImage, 45);
		ViewUtils.setHeight(praiseImage, 45);
		ViewUtils.setMarginTop(praiseImage, 50);

		praiseImage.setOnClickListener(new PraiseClickListener(this));

		if (!WifiConnectReceiver.isLocalNetwork()) {
			praiseImage.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.VISIBLE);
		} else {
			praiseImage.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
		}

		commentNumText = (TextView) findViewById(R.id.tv_comment_num);
		ViewUtils.setMarginRight(commentNumText, 14);
		ViewUtils.setTextSize(commentNumText, 28);

		adapter = new MusicHallAdapter2(this);
		listView.setAdapter(adapter);
		// Sends the detail request; until the reply arrives the adapter holds no items, so item
		// clicks do nothing.
		loadDetail();

		listView.setOnItemClickListener(new RecommendItemClickListener(this));

	}

	/**
	 * The three arguments are passed through unchanged, and the reply goes to
	 * PraiseResponseListener.
	 */
	void sendPraise(String fav_url, String action, String articldid) {
		new PraiseRequest(fav_url, action, articldid)
				.sendRequest(new PraiseResponseListener(this));
	}

	/**
	 * The request carries albumId; handleMessage's only case casts msg.obj to MusicHallDetailResp.
	 */
	private void loadDetail() {
		new MusicHallDetailRequest(albumId)
				.sendRequest(new DetailResponseListener(this));
	}

	/**
	 * If the player was on another play type, it is stopped and switched to type 2 with play mode
	 * 1, and isCurrentPlaying is cleared, so a state-3 tap rebuilds the playlist instead of
	 * jumping within the old one.
	 */
	final void onRecommendItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (MusicPlayer.getInstance().getPlayType() != 2) {
			MusicPlayer.getInstance().stop();
			MusicPlayer.getInstance().setPlayType(2);
			isCurrentPlaying = false;
			MusicPlayer.getInstance().setPlayMode(1);
		}

		// Bounds are checked against adapterItems only; detailInfos is read at the same position
		// because the two lists are filled together.
		if (position < adapterItems.size() && position >= 0) {
			MusicHallItem tmpObj = adapterItems.get(position);
			if (tmpObj != null) {
				if (TextUtils.isEmpty(labelIds)) {
					// Without labelIds a plain item event is recorded; otherwise the labels go
					// along as an extra.
					StatisticsUtils.recordItemEvent(getApplicationContext(),
							"yxtdetail_recommend", detailInfos.get(position).detail_id);
				} else {
					StatisticsUtils.recordEventWithExtra(getApplicationContext(),
							"yxtdetail_recommend", detailInfos.get(position).detail_id, labelIds);
				}
				// item state: 1 playing, 2 paused, 3 not the current track
				switch (tmpObj.state) {
				// Pauses only if the player is actually playing; the pause flag on the bar later
				// lets onClick and onBackPressed turn autoplay off.
				case 1:
					if (MusicPlayer.getInstance().isPlaying()) {
						MusicPlayer.getInstance().pause();
						bottomBar.setPauseClicked(true);
					}
					break;
				case 2:
					MusicPlayer.getInstance().play();
					bottomBar.setPauseClicked(false);
					break;
				case 3:
					// The item is marked playing at once; later player callbacks overwrite it
					// through refreshPlayState.
					adapterItems.get(position).state = 1;
					MusicPlayer.getInstance().stop();
					// The player already holds this album's list, so only the current id changes
					// and playCurrent starts it; the break skips the rebuild.
					if(isCurrentPlaying){
						MusicPlayer.getInstance().setCurrentId(detailInfos.get(position).detail_id);
						MusicPlayer.getInstance().playCurrent();
						bottomBar.setPauseClicked(false);
						break;
					}
					// The playlist is replaced by one PlayBean per track in list order, each
					// tagged with albumId, title and type 2, and then the tapped track is made
					// current. For example, tapping position 3 sets the current id to
					// detailInfos[3].detail_id before play.
					playBeans
							.clear();

					for (int i = 0; i < detailInfos.size(); i++) {
						PlayBean playBean = new PlayBean(
								detailInfos.get(i).detail_id,
								detailInfos.get(i).src_path,
								detailInfos.get(i).length,
								detailInfos.get(i).name, "" ,
								albumId, title,
								2, // 来自音乐馆
								detailInfos.get(i).img_path);
						playBeans.add(playBean);
					}
					MusicPlayer.getInstance().setPlayList(playBeans, false);

					MusicPlayer.getInstance().setCurrentId(detailInfos.get(position).detail_id);

					MusicPlayer.getInstance().play();
					bottomBar.setPauseClicked(false);
					// The player is now active, so the bar is shown and the content area shrinks.
					layoutWithBar();
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_joke_music_hall_detail;
	}

	/**
	 * Only one message code is handled, and the method always returns false. A response whose
	 * status is not "0" is ignored.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case -1171052: {
			detailResp = (GsonResponseObject.MusicHallDetailResp) msg.obj;
			if (detailResp != null) {
				if ("0".equals(detailResp.status)) {
					sourceId = detailResp.source_id;
					recCount = detailResp.rec_ct;
					sharePath = detailResp.share_path;
					title = detailResp.name;
					// A share image passed in the intent takes precedence over the response's
					// cover.
					if (TextUtils.isEmpty(shareImgPath)) {
						shareImgPath = detailResp.img_path;
					}
					imageLoader.displayImage(detailResp.img_path, titleBgImage,
							displayOptions);
					// The logo icon is shown only when a logo path exists; INVISIBLE keeps its
					// space.
					if (!TextUtils.isEmpty(detailResp.source_logo)) {
						playerIcon.setVisibility(View.VISIBLE);
						imageLoader.displayImage(detailResp.source_logo, playerIcon,
								displayOptions);
					} else {
						playerIcon.setVisibility(View.INVISIBLE);
					}
					commentNumText.setText(recCount);
					setTitleText(title);
					// For login types other than 1, a locally stored praise record found under
					// "23" and albumId wins over the server's isprise. For example, server "0" and
					// local action "1" give praised. Login type 1 always uses the server value.
					LoaclPraise localPraise = null;
					if (UserManager.getInstance().getLoginType() != 1) {
						localPraise = AppDataManager
								.getInstance()
								.findPraise("23",
										albumId);
					}
					if (localPraise == null) {
						isPraised = "1".equals(detailResp.isprise);
					} else {
						isPraised = "1".equals(localPraise.getAction());
					}
					updatePraiseIcon();
					// A null or empty list leaves the screen without items and skips
					// refreshPlayState. Null entries still get a blank item so the indexes of the
					// two lists stay aligned.
					if (null != detailResp.list
							&& detailResp.list.length != 0) {
						Collections.addAll(detailInfos,
								detailResp.list);
						for (int i = 0; i < detailInfos.size(); i++) {
							MusicHallItem tmpObj = new MusicHallItem();
							if (detailInfos.get(i) != null) {
								tmpObj.name = detailInfos.get(i).name;
								tmpObj.length = detailInfos.get(i).length;
								tmpObj.imgPath = detailInfos.get(i).img_path;
							}
							adapterItems.add(tmpObj);
						}
						adapter.setData(adapterItems);
						refreshPlayState();
					}
				}
			}
			break;
		}
		}
		return false;
	}

	final void updatePraiseIcon() {
		if (isPraised) {
			praiseImage.setImageResource(R.drawable.drawable_joke_praise);
		} else {
			praiseImage
					.setImageResource(R.drawable.drawable_joke_photo_funny_not_praise);
		}
	}

	/**
	 * Resets the flags, then, only when the play type is 2, gives the item matching the player's
	 * current id the player's status and every other item 3. For example, if the current id equals
	 * detailInfos[2].detail_id with status 2, item 2 gets 2, the others get 3, and currentIndex
	 * becomes 2. A null current id leaves the states as they are, though the adapter is still
	 * refreshed.
	 */
	final void refreshPlayState() {
		isCurrentPlaying = false;
		currentIndex = -1;
		if (MusicPlayer.getInstance().getPlayType() == 2) {
			String currentId = MusicPlayer.getInstance().getCurrentId();
			int state = MusicPlayer.getInstance().getPlayStatus();
			if (currentId != null) {
				for(int i = 0; i < detailInfos.size(); i++) {
					GsonResponseObject.MusicHallDetailInfo info = detailInfos.get(i);
					MusicHallItem item = adapterItems.get(i);
					if(info != null && item != null) {
						if(currentId.equals(info.detail_id)) {
							isCurrentPlaying = true;
							currentIndex = i;
							item.state = state;
						} else {
							item.state = 3;
						}
					}
				}
			}
			adapter.setData(adapterItems);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			StatisticsUtils.recordEvent(getApplicationContext(),
					"yxtdetail_back", "1");
			// Leaving after the user paused from the bar, while the player status is not 1, turns
			// autoplay off.
			if (bottomBar.getPauseClicked()
					&& MusicPlayer.getInstance().getPlayStatus() != 1) {
				MusicPlayer.getInstance().setAutoPlay(false);
			}

			finish();
			break;
		case R.id.btn_title_right:
			share();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * When one of this album's tracks is current, everything after the last '=' in the share path
	 * is replaced by that track's id. For example, a path ending in "id=7" with current track "9"
	 * yields one ending in "id=9". A path without '=' is returned unchanged.
	 */
	private String getShareUrl() {
		String shareUrl = this.sharePath;
		if(isCurrentPlaying && currentIndex != -1 && shareUrl != null) {
			GsonResponseObject.MusicHallDetailInfo info = null;
			if(currentIndex < detailInfos.size() && currentIndex >= 0) {
				info = detailInfos.get(currentIndex);
			}
			if(info != null) {
				int loc = shareUrl.lastIndexOf("=");
				if(loc != -1) {
					shareUrl = shareUrl.substring(0, loc + 1) + info.detail_id;
				}
			}
		}
		return shareUrl;
	}

	private void share() {
		// Sharing does nothing until a response has supplied a non-empty share path.
		if (!TextUtils.isEmpty(sharePath)) {
			ShareUtils.share(this,
					"\u9017\u4f60\u73a9-\u641e\u7b11\u6bb5\u5b50",
					title, getShareUrl(), shareImgPath, 0,
					"yxtdetail_share", albumId);
		}
	}

	private void layoutWithoutBar() {
		if (bottomBar != null && listView != null) {
			int screenWidth = DensityUtils.getScreenWidth(getApplication());
			int statusBarHeight = DensityUtils.getStatusBarHeight(this);
			int playerBarHeight = DensityUtils.dipToPx(getApplication(), 96);

			bottomBar.setVisibility(View.GONE);

			// The content height is taken from the screen width minus the 96dp player bar and the
			// status bar; layoutWithBar also subtracts the 94dp music bar.
			int h = screenWidth - playerBarHeight - statusBarHeight;
			ViewUtils.setHeightPx(contentLayout, h);

		}
	}

	private void layoutWithBar() {
		hideHomeMusicBar();
		if (bottomBar != null && listView != null) {
			int screenWidth = DensityUtils.getScreenWidth(getApplication());
			int statusBarHeight = DensityUtils.getStatusBarHeight(this);
			int playerBarHeight = DensityUtils.dipToPx(getApplication(), 96);
			int musicBarHeight = DensityUtils.dipToPx(getApplication(), 94);

			bottomBar.setVisibility(View.VISIBLE);

			bottomBar
					.refreshPlayButton(MusicPlayer.getInstance().getPlayStatus() == 1);
			bottomBar.updateTitle();
			MusicPlayer.getInstance().addPlayListener(this);

			ViewUtils.setHeightPx(bottomBar, musicBarHeight);

			int contentHeight = screenWidth - playerBarHeight - statusBarHeight
					- musicBarHeight;
			ViewUtils.setHeightPx(contentLayout, contentHeight);
			contentLayout.requestLayout();

		}
	}

	/**
	 * Only the praise controls and the share button follow network changes; the comment entry
	 * keeps the visibility set in initViews.
	 */
	public void onEventMainThread(NetworkEvent event) {
		if (!WifiConnectReceiver.isLocalNetwork()) {
			praiseLayout.setVisibility(View.VISIBLE);
			praiseImage.setVisibility(View.VISIBLE);
			showRightButton();
		} else {
			praiseLayout.setVisibility(View.INVISIBLE);
			praiseImage.setVisibility(View.INVISIBLE);
			hideRightButton();
		}
	}

	@Override
	public void onEventMainThread(PlayProgressEvent event) {
		super.onEventMainThread(event);
		// Type 0 forwards progress to a visible bar while the player is active, and a progress
		// above 0 and below 201 also forces the play button to its playing image. Type 1 hides the
		// bar. Other types are ignored.
		switch (event.getType()) {
		case 0:
			if (MusicPlayer.getInstance().isActive()) {
				if (bottomBar.getVisibility() == View.VISIBLE) {
					int cur = event.getProgress();
					bottomBar.setBarProgress(cur);
					// adjust image in time
					if (cur < 201 & cur > 0) {
						bottomBar.updatePlayButton(true);
					}
				}
			}
			break;
		case 1:
			layoutWithoutBar();
			break;
		}

	}

	/**
	 * Closing the bar finishes this screen only when the current bean belongs to another album. It
	 * stays open with no bean, an empty albumId or the same album.
	 */
	public void onEventMainThread(PlayBarEvent event) {
		if(event.equals(PlayBarEvent.CROSS_TALK_CLOSE)) {
			PlayBean bean = MusicPlayer.getInstance().getCurrentBean();
			if(!TextUtils.isEmpty(albumId) && bean != null && !albumId.equals(bean.albumId)) {
				finish();
			}
		}
	}

	@Override
	public void onClickThird(int which) {
		switch (which) {
		case 0:
			StatisticsUtils.recordEventWithExtra(MusicHallDetailActivity.this, "user_window", sourceId
					+ "&43", "1");
			break;
		case 1:
			StatisticsUtils.recordEventWithExtra(MusicHallDetailActivity.this, "user_window", sourceId
					+ "&43", "2");
			break;
		default:
			break;
		}
	}

	// call back function from MusicPlayer
	@Override
	public boolean onPlayPrepared(PlayBean item) {
		// Every player callback below updates the play button and then recomputes the item states,
		// and all of them return false. Only onPlayPrepared also refreshes the bar title, and
		// progress always sets the button to playing.
		bottomBar.updatePlayButton(true);
		bottomBar.updateTitle();
		refreshPlayState();
		return false;
	}

	@Override
	public boolean onPlayResumed(PlayBean item) {
		bottomBar.updatePlayButton(true);
		refreshPlayState();
		return false;
	}

	@Override
	public boolean onPlayPaused(PlayBean item) {
		bottomBar.updatePlayButton(false);
		refreshPlayState();
		return false;
	}

	@Override
	public boolean onPlayStopped(PlayBean item) {
		bottomBar.updatePlayButton(false);
		refreshPlayState();
		return false;
	}

	@Override
	public boolean onPlayProgress(PlayBean item, int curPosi, int totalPosi) {
		bottomBar.updatePlayButton(true);
		refreshPlayState();
		return false;
	}

	@Override
	public void onBackPressed() {

		// Mirrors the title back button, but records "2" instead of "1".
		StatisticsUtils.recordEvent(getApplicationContext(),
				"yxtdetail_back", "2");

		if (bottomBar.getPauseClicked()
				&& MusicPlayer.getInstance().getPlayStatus() != 1) {
			MusicPlayer.getInstance().setAutoPlay(false);
		}
		super.onBackPressed();
	}
}
