/*
 * Shows the details page of one TV series, named by the "mediaid" intent extra. onCreate builds
 * the views and sends a TvDetailRequest. handleMessage then fills the header, the praise and
 * favorite state, the episode grid, the details text, the comments and the recommendations from
 * the TvDetailsResp that arrives in the message. Tapping an episode branches on source_id: "384"
 * and "29" play at once through ZalsalinVideoPlayer with a play-history JSON, while "4" queues a
 * download in DownloadManager and, once it is finished, launches an external player through
 * playSohuVideo. Download, comment, network and music-progress events reach the onEventMainThread
 * overloads, which patch the shared episodes list and counters and then push them back into the
 * adapters. The static episodeListJson is copied from pageEpisodeListJson just before any
 * playback, so the static playSohuVideo can store the episode list without an instance.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.TvEpisodeAdapter;
import com.zalsalin.railwifi.adapter.TvDetailsRecommAdapter;
import com.zalsalin.railwifi.dao.LoaclPraise;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PlayHistory;
import com.zalsalin.railwifi.data.AppDataManager;
import com.zalsalin.railwifi.data.HistoryFactory;
import com.zalsalin.railwifi.data.PlayHistoryManager;
import com.zalsalin.railwifi.download.DownloadEvent;
import com.zalsalin.railwifi.download.DownloadItem;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.download.DownloadStatus;
import com.zalsalin.railwifi.download.DownloadType;
import com.zalsalin.railwifi.event.CommentEvent;
import com.zalsalin.railwifi.event.DialogEvent;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.network.GsonResponseObject.MainTvListItem;
import com.zalsalin.railwifi.network.GsonResponseObject.TvDetailsResp;
import com.zalsalin.railwifi.network.GsonResponseObject.sohuMovieResp;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.PraiseRequest;
import com.zalsalin.railwifi.network.request.TvDetailRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.CommentReportUtils;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.EpisodeElem;
import com.zalsalin.railwifi.utils.FavoriteHelper;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.UserManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.CommentHeaderView;
import com.zalsalin.railwifi.view.DragLayout;
import com.zalsalin.railwifi.view.HorizontalListView;
import com.zalsalin.railwifi.view.MusicHomeBarView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TvDetailsActivity extends BaseActivity implements Callback, OnClickListener, BaseActivity.ClickThirdDialogListener{

	/**
	 * Static, so the last page that called playEpisode decides what playSohuVideo writes into play
	 * history, even when called from elsewhere.
	 */
	private static String episodeListJson = "";
	/**
	 * Set by setupEpisodes to a Gson array of EpisodeElem numbered from 1. It stays an empty
	 * string when the id and path lists differ in length.
	 */
	private String pageEpisodeListJson = "";
	ImageView downImage;
	LinearLayout detailsLayout;
	TextView actorsText;
	TextView directorText;
	TextView contentText;
	LinearLayout commentLayout;
	TextView sayWordText;
	RelativeLayout recommendLayout;
	RelativeLayout commentContainer;
	LinearLayout rootLayout;
	TvDetailsRecommAdapter recommendAdapter;
	HorizontalListView recommendList;
	View noNetworkView;
	/**
	 * Comes from the "mediaid" extra and serves as the object id for praise, favorites, comment
	 * reporting and every statistics event on this page.
	 */
	String mediaId;
	/**
	 * Stays null until the first response with status "0"; the favorite click and playEpisode read
	 * its fields without a null check.
	 */
	TvDetailsResp detailsResp;
	MusicHomeBarView musicBar;
	private DragLayout dragLayout;
	TvEpisodeAdapter episodeAdapter;
	GridView episodeGrid;
	ScrollView scrollView;
	Handler handler;
	ImageView bgImage;
	ImageView upImage;
	TextView upCountText;
	ImageView shareImage;
	TextView nameText;
	TextView countText;
	ImageView collectionImage;
	TextView selectTvTab;
	TextView detailsTab;
	TextView commentTab;
	TextView commentCountText;
	CommentHeaderView commentHeader;
	View replyView;
	CommentReportUtils commentReportUtils;
	LinearLayout selectTvLayout;
	RelativeLayout downLayout;

	/**
	 * This one list instance is handed to episodeAdapter, so every change here is followed by
	 * episodeAdapter.setData(episodes) to redraw the grid.
	 */
	List<TvEpisodeAdapter.EpisodeItem> episodes = new ArrayList<TvEpisodeAdapter.EpisodeItem>();
	com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	DisplayImageOptions displayOptions = null;

	/**
	 * false shows the fixed two-row height from updateGridHeight; each successful response resets
	 * it to false.
	 */
	boolean isExpanded = false;
	/**
	 * -1 means no tab has been chosen yet, so the first selectTab call from onCreate sends no
	 * statistics event.
	 */
	int currentTab = -1;
	/**
	 * Kept at zero or above and shown as "999+" once it passes 999, both here and in
	 * handleMessage.
	 */
	int commentCount = 0;
	int praiseCount = 0;

	List<MainTvListItem> recommendItems = new ArrayList<MainTvListItem>();
	int pageIndex = 1;
	/**
	 * Taken from resp.isNextPage being "1" and forwarded to commentHeader to control further
	 * comment loading.
	 */
	boolean hasNextPage = false;

	boolean isCollected = false;
	boolean isPraised = false;
	/**
	 * Read by onClickThird when the dialog's first button is pressed; -1 fails playEpisode's range
	 * check, so nothing plays.
	 */
	int pendingEpisodeIndex = -1;

	/**
	 * An image path passed in "share_img_path" takes priority; handleMessage falls back to
	 * resp.img_path only when this is empty or null.
	 */
	String sharePath = "";
	/**
	 * Registered with the MusicPlayer singleton each time showMusicBar runs.
	 */
	MusicPlayListener musicListener = new DetailMusicListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Handler is bound to this activity's Callback, so handleMessage runs on the main
		// thread and may touch views.
		handler = new Handler(this);
		initImageOptions();

		Intent intent = getIntent();
		if(intent!=null){
			// A missing "mediaid" extra closes the page, because every request and statistic below
			// depends on it.
			this.mediaId = intent.getStringExtra("mediaid");
			if(this.mediaId==null){
				this.finish();
			}
			sharePath = intent.getStringExtra("share_img_path");
		}
		else{
			this.finish();
		}

		// initViews must run before selectTab and requestDetails, since both use the views it
		// looks up; the root layout stays invisible until a successful response.
		initViews();
		selectTab(0);
		initScrollView();
		requestDetails();

	}

	/**
	 * Also called by reload from the no-network view; TvDetailResponseCallback holds this
	 * activity, and handleMessage processes the resulting TvDetailsResp.
	 */
	private void requestDetails(){
		new TvDetailRequest(mediaId).sendRequest(new TvDetailResponseCallback(this));
	}

	/**
	 * Looks up every view, sizes it with ViewUtils using fixed numeric design values, and wires
	 * the click listeners to this activity's onClick.
	 */
	private void initViews(){
		rootLayout = (LinearLayout)findViewById(R.id.llyt_root);
		rootLayout.setVisibility(View.INVISIBLE);
		dragLayout = (DragLayout) findViewById(R.id.dragLayout);   
		musicBar = (MusicHomeBarView) findViewById(R.id.mhb_music_bar);  
		ViewUtils.setMarginBottomPx(dragLayout, DensityUtils.dpToPx(this, 48));

		RelativeLayout topLayout = (RelativeLayout)findViewById(R.id.rlyt_top_bg);
		ViewUtils.setHeight(topLayout, 404);

		bgImage = (ImageView)findViewById(R.id.iv_tv_bg);
		ViewUtils.setHeight(bgImage, 404);

		ImageView backImage = (ImageView)findViewById(R.id.iv_back);
		backImage.setOnClickListener(this);
		ViewUtils.setHeight(backImage, 80);
		ViewUtils.setWidth(backImage, 80);
		ViewUtils.setMarginTop(backImage, 8);
		int padding = DensityUtils.getScaledSize(this, 18);
		backImage.setPadding(padding, padding, padding, padding);
		// The back button takes focus, so no EditText on the page starts out focused and
		// dispatchTouchEvent's keyboard handling stays idle at first.
		backImage.setFocusable(true);
		backImage.setFocusableInTouchMode(true);  
		backImage.requestFocus();

		RelativeLayout upLayout = (RelativeLayout)findViewById(R.id.rlyt_good);
		ViewUtils.setHeight(upLayout, 86);

		upImage = (ImageView)findViewById(R.id.iv_up_tag);
		upImage.setOnClickListener(this);

		ViewUtils.setWidth(upImage, 44);
		ViewUtils.setHeight(upImage, 44);
		ViewUtils.setMarginLeft(upImage, 18);

		upCountText = (TextView)findViewById(R.id.tv_up_count);
		ViewUtils.setMarginTop(upCountText, 16);
		ViewUtils.setMarginLeft(upCountText, 8);
		ViewUtils.setTextSize(upCountText, 20);

		shareImage = (ImageView)findViewById(R.id.iv_share);
		shareImage.setOnClickListener(this);
		ViewUtils.setMarginRight(shareImage, 52);
		ViewUtils.setHeight(shareImage, 44);
		ViewUtils.setWidth(shareImage, 44);

		RelativeLayout nameLayout = (RelativeLayout)findViewById(R.id.rlyt_collection);
		ViewUtils.setHeight(nameLayout, 86);

		nameText = (TextView)findViewById(R.id.tv_name);
		ViewUtils.setMarginLeft(nameText, 18);
		ViewUtils.setTextSize(nameText, 30);
		ViewUtils.setWidth(nameText, 350);

		countText = (TextView)findViewById(R.id.tv_count);
		ViewUtils.setMarginLeft(countText, 18);
		ViewUtils.setTextSize(countText, 24);

		View verLineOne = findViewById(R.id.v_line_1);
		ViewUtils.setHeight(verLineOne, 44);
		ViewUtils.setWidth(verLineOne, 1);
		ViewUtils.setMarginRight(verLineOne, 14);

		collectionImage = (ImageView)findViewById(R.id.iv_collection);
		collectionImage.setOnClickListener(this);

		ViewUtils.setHeight(collectionImage, 44);
		ViewUtils.setWidth(collectionImage, 110);
		ViewUtils.setMarginRight(collectionImage, 19);

		View spaceView = findViewById(R.id.v_space_height);
		ViewUtils.setHeight(spaceView, 14);

		LinearLayout selectLayout = (LinearLayout)findViewById(R.id.llyt_select_tab);
		ViewUtils.setHeight(selectLayout, 74);

		selectTvTab = (TextView)findViewById(R.id.tv_select_tv);
		selectTvTab.setOnClickListener(this);
		ViewUtils.setTextSize(selectTvTab, 26);

		View lineTwo = findViewById(R.id.v_line_2);
		ViewUtils.setHeight(lineTwo, 44);
		ViewUtils.setWidth(lineTwo, 1);

		detailsTab = (TextView)findViewById(R.id.tv_details);
		detailsTab.setOnClickListener(this);
		ViewUtils.setTextSize(detailsTab, 26);

		View lineThree = findViewById(R.id.v_line_3);

		ViewUtils.setHeight(lineThree, 44);
		ViewUtils.setWidth(lineThree, 1);

		commentContainer = (RelativeLayout)findViewById(R.id.rlyt_comment);
		commentTab = (TextView)findViewById(R.id.tv_comment);
		commentTab.setOnClickListener(this);

		ViewUtils.setTextSize(commentTab, 26);

		commentCountText = (TextView)findViewById(R.id.tv_comment_count);
		ViewUtils.setTextSize(commentCountText, 20);
		ViewUtils.setMarginLeft(commentCountText, 10);

		View lineFour = findViewById(R.id.v_line_4);
		ViewUtils.setHeight(lineFour, 1);

		selectTvLayout = (LinearLayout)findViewById(R.id.llyt_select_tv);

		// The adapter receives the episodes list, which is still empty here; the collapsed state
		// limits the grid to two rows.
		episodeAdapter = new TvEpisodeAdapter(this.getApplication());
		episodeAdapter.setData(episodes);
		episodeAdapter.setExpanded(isExpanded);
		episodeGrid = (GridView)findViewById(R.id.gv_tv_select);
		ViewUtils.setMarginTop(episodeGrid, 30);
		ViewUtils.setMarginLeft(episodeGrid, 30);
		ViewUtils.setMarginRight(episodeGrid, 30);
		ViewUtils.setMarginBottom(episodeGrid, 16);
		episodeGrid.setHorizontalSpacing(DensityUtils.getScaledSize(this.getApplication(), 30));
		episodeGrid.setVerticalSpacing(DensityUtils.getScaledSize(this.getApplication(), 30));
		episodeGrid.setAdapter(episodeAdapter);
		episodeGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid position is the index into episodes, which playEpisode also uses for
				// videoid_list and videopath_list.
				playEpisode(position);
				if(detailsResp != null )
					StatisticsUtils.onEventWithValue(TvDetailsActivity.this, "user_window", detailsResp.source_id + "&43","1");
			}
		});

		// Applies the collapsed height of 86 * 2 + 30 = 202 before any data arrives.
		updateGridHeight();

		downLayout = (RelativeLayout)findViewById(R.id.rlyt_down);
		downLayout.setOnClickListener(this);

		downImage = (ImageView)findViewById(R.id.iv_down);
		ViewUtils.setHeight(downImage, 24);
		ViewUtils.setWidth(downImage, 24);
		ViewUtils.setMarginBottom(downImage, 17);
		downImage.setOnClickListener(this);

		detailsLayout = (LinearLayout)findViewById(R.id.llyt_details);

		actorsText = (TextView)findViewById(R.id.tv_main_act);
		ViewUtils.setMarginTop(actorsText, 24);
		ViewUtils.setTextSize(actorsText, 26);
		ViewUtils.setMarginLeft(actorsText, 18);
		ViewUtils.setMarginRight(actorsText, 18);
		ViewUtils.setMarginBottom(actorsText, 8);

		directorText = (TextView)findViewById(R.id.tv_director);
		ViewUtils.setTextSize(directorText, 26);
		ViewUtils.setMarginLeft(directorText, 18);
		ViewUtils.setMarginRight(directorText, 18);
		ViewUtils.setMarginBottom(directorText, 20);

		View lineFive = findViewById(R.id.v_line_5);
		ViewUtils.setMarginLeft(lineFive, 18);
		ViewUtils.setMarginRight(lineFive, 18);
		ViewUtils.setMarginBottom(lineFive, 20);
		ViewUtils.setHeight(lineFive, 1);

		contentText = (TextView)findViewById(R.id.tv_content);
		ViewUtils.setMarginLeft(contentText, 18);
		ViewUtils.setMarginRight(contentText, 18);
		ViewUtils.setMarginBottom(contentText, 24);
		ViewUtils.setTextSize(contentText, 24);

		commentLayout = (LinearLayout)findViewById(R.id.llyt_comment);
		sayWordText = (TextView)findViewById(R.id.tv_say_word);
		ViewUtils.setMarginTop(sayWordText, 26);
		ViewUtils.setMarginLeft(sayWordText, 18);
		ViewUtils.setMarginRight(sayWordText, 18);
		ViewUtils.setMarginBottom(sayWordText, 20);
		ViewUtils.setHeight(sayWordText, 64);
		ViewUtils.setTextSize(sayWordText, 24);
		sayWordText.setPadding(DensityUtils.getScaledSize(this.getApplication(), 18), 0, 0, 0);
		sayWordText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		sayWordText.setSingleLine();
		sayWordText.setOnClickListener(this);

		commentHeader = (CommentHeaderView)findViewById(R.id.linear_comment);
		replyView = findViewById(R.id.relative_reply);
		// Type "10" and mediaId identify this series; the object id this helper reports is what
		// the CommentEvent handler compares against.
		commentReportUtils = new CommentReportUtils( this, replyView, "10",mediaId  );
		commentReportUtils.init();
		commentHeader.setCommentReportUtils( commentReportUtils );
		commentHeader.setTitleText("评论");
		commentHeader.setTitleBackgroundColor(Color.WHITE);
		commentHeader.setDrawableBack(R.drawable.dy_dbt_fh);		
		commentHeader.setTitleTextColor(0xFF212434);

		recommendLayout = (RelativeLayout)findViewById(R.id.rlyt_recomment);
		ViewUtils.setHeight(recommendLayout, 71);

		View recLeft = findViewById(R.id.v_recomm_left);
		ViewUtils.setHeight(recLeft, 31);
		ViewUtils.setWidth(recLeft, 4);
		ViewUtils.setMarginLeft(recLeft, 18);

		TextView recTitleText = (TextView)findViewById(R.id.tv_recomm_title);
		ViewUtils.setTextSize(recTitleText, 26);
		ViewUtils.setMarginLeft(recTitleText, 10);

		recommendList = (HorizontalListView)findViewById(R.id.hlv_tv_recommend);
		ViewUtils.setHeight(recommendList, 342);
		recommendList.setPadding(DensityUtils.getScaledSize(this.getApplication(), 18), DensityUtils.getScaledSize(this.getApplication(), 14), 0, 0);

		recommendAdapter = new TvDetailsRecommAdapter(this.getApplication());
		recommendAdapter.setData(recommendItems);
		recommendList.setAdapter(recommendAdapter);
		recommendList.setDividerWidth(DensityUtils.getScaledSize(this.getApplication(), 18));
		recommendList.setOnItemClickListener(new RecommendItemClickListener(this));
		// Runs before noNetworkView is looked up; it only needs upImage and the comment views,
		// which exist by now.
		updateViewsByWifi();
		noNetworkView = findViewById(R.id.rl_no_network);
		ImageView relaodImage = (ImageView)findViewById(R.id.iv_reload);
		relaodImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				reload();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared here and set again in onResume, so onClickThird only reaches the page that is in
		// the foreground.
		setClickThirdDialogListener( null );

		StatisticsUtils.onPageEnd(TvDetailsActivity.this, "tvdetail", mediaId);
	}

	final void showNoNetworkView(){
		// The null check covers calls that come before initViews has found the view.
		if(noNetworkView!=null){
			noNetworkView.setVisibility(View.VISIBLE);
			rootLayout.setVisibility(View.INVISIBLE);
		}
	}

	final void hideNoNetworkView(){
		if(noNetworkView!=null){
			noNetworkView.setVisibility(View.GONE);
			rootLayout.setVisibility(View.VISIBLE);
		}
	}

	final void reload(){
		requestDetails();
	}

	/**
	 * Offline mode hides praise, share and the comment area. Online mode makes commentLayout
	 * visible whatever tab is selected, so the NetworkEvent handler hides it again when the
	 * comment tab is not current.
	 */
	private void updateViewsByWifi(){
		if(!WifiConnectReceiver.isOfflineMode()){
			if(upImage!=null){
				upImage.setVisibility(View.VISIBLE);
				upCountText.setVisibility(View.VISIBLE);
				shareImage.setVisibility(View.VISIBLE);
				commentContainer.setVisibility(View.VISIBLE);
				commentLayout.setVisibility(View.VISIBLE);
			}
		}
		else{
			if(upImage!=null){
				upImage.setVisibility(View.INVISIBLE);
				upCountText.setVisibility(View.INVISIBLE);
				shareImage.setVisibility(View.INVISIBLE);
				commentLayout.setVisibility(View.GONE);
				commentContainer.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// When the page is stopped, the music bar is set to its mini form.
		musicBar.showMiniBar();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// While music is active, the drag layout is opened and the bar is shown, which also hooks
		// musicListener into the player.
		if(MusicPlayer.getInstance().isActive())
		{
			dragLayout.open();
			showMusicBar();
		}
		else
		{
			hideMusicBar();
		}
		episodeGrid.postInvalidate();
		StatisticsUtils.onPageStart(TvDetailsActivity.this, "tvdetail", mediaId);
		
		setClickThirdDialogListener(this);
	}

	protected void hideMusicBar(){
		musicBar.setVisibility(View.GONE);
	}

	protected void showMusicBar(){
		musicBar.setVisibility(View.VISIBLE);
		// The bar's play state and title come from the player singleton at the moment the bar is
		// shown.
		MusicPlayer aplayer = MusicPlayer.getInstance();
		musicBar.updatePlayState(aplayer.isPlaying().booleanValue());
		musicBar.updateMusicName();
		aplayer.setListener(musicListener );
	}

	public void onEventMainThread(CommentEvent event){
		if (event != null){
			// An event is counted when the helper has no object id or when the ids match; action 1
			// adds one, action 2 removes one, and any other action only redraws the same count.
			if(commentReportUtils != null && (commentReportUtils.getObjectId() == null || commentReportUtils.getObjectId().equals(event.objectId))){
				if(event.action == 1){
					commentCount += 1;
				}
				else if(event.action == 2){
					commentCount -= 1;
				}
				if(commentCount<0){
					commentCount=0;
				}
				// For example, 999 comments plus one new comment gives 1000, which displays as
				// "999+".
				if(commentCount > 999)
					commentCountText.setText("999+");
				else
					commentCountText.setText(""+commentCount);
			}
		}
	}

	/**
	 * Status 0 with a progress from 1 to 200 marks the bar as playing, but only while music is
	 * active and the bar is on screen; status 1 hides the bar.
	 */
	public void onEventMainThread(PlayProgressEvent event){
		switch (event.getStatus()) {
		case 0:
			if(MusicPlayer.getInstance().isActive() && musicBar.isShown())
			{
				int tmp;
				// With the non-short-circuit &, the left operand still runs first and assigns tmp
				// before the tmp>0 test reads it.
				if((tmp=event.getProgress())<201 & tmp>0)
					musicBar.updatePlayState(true);
			}
			break;
		case 1:
			this.hideMusicBar();
			break;
		}
	}

	@Override
	public void onEventMainThread(DialogEvent event) {
		super.onEventMainThread(event);
		switch(event){
		case DialogActivity_ok:
			if(episodeAdapter != null){
				// clickedEpisodeIndex is set only by the source "4" branch of playEpisode; OK on
				// the dialog marks that episode as waiting, with status 1 and progress 0.
				if(clickedEpisodeIndex == -1){
					break;
				}
				episodes.get(clickedEpisodeIndex).progress = 0;
				episodes.get(clickedEpisodeIndex).downloadStatus = 1;
				episodeAdapter.setData(episodes);
			}

			Log.i("xx", "DialogActivity_ok");
			break;
		case DialogActivity_no:
			Log.i("xx", "DialogActivity_no");
			break;
		}
	}

	final void updateGridHeight(){
		if(isExpanded){
			// Six episodes per row, for example 20 episodes give 4 rows, so the height is 4*86 +
			// 3*30 = 434.
			int row = (int)Math.ceil(episodes.size() / 6.0);
			ViewUtils.setHeight(episodeGrid, row * 86 + (row - 1) * 30);
		}
		else{
			// Two rows plus one gap; setupEpisodes shows the expand control only above 12
			// episodes, which is more than two full rows.
			ViewUtils.setHeight(episodeGrid, 86 * 2 + 30);
		}
	}

	@Override
	public int rootViewId() {
		return R.layout.activity_tv_details;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Only this message code is handled; every other code falls through, and false is returned
		// either way.
		case -1171049:
			if(msg.obj!=null){
				TvDetailsResp resp = (TvDetailsResp)(msg.obj);
				// Status "0" fills the page, "138128" shows a toast and closes it, and any other
				// status, like a null payload, shows the no-network view.
				if("0".equals(resp.status)){
					hideNoNetworkView();
					this.detailsResp = resp;
					
					if(TextUtils.isEmpty( sharePath )){
						sharePath = resp.img_path;
					}
					
					imageLoader.displayImage(resp.img_path,bgImage,displayOptions);

					LoaclPraise lPraise = null;

					// When the login state is not 1, a locally saved praise for type "10" and this
					// mediaId overrides the server's isprise flag.
					if(UserManager.getInstance().getLoginState() != 1)
						lPraise = AppDataManager.getInstance().getPraise( "10" , mediaId);

					if(lPraise == null)
						isPraised = "1".equals(resp.isprise);
					else
						isPraised = "1".equals(lPraise.getAction());
					updatePraiseIcon();

					FavoriteHelper favHelper = new FavoriteHelper(mediaId, "10","",detailsResp.name,"","");
					String collectAction = favHelper.getLocalAction();

					// A local favorite action, when one exists, overrides the server's
					// is_collection flag in the same way.
					if(collectAction == null){
						isCollected = "1".equals(resp.is_collection);
					}
					else{
						isCollected =  "1".equals(collectAction);
					}											   

					updateCollectionIcon();
					
					try{
						// A null or non-numeric praise_count sets the count to 0 and clears the
						// praised state, so the icon matches a count of zero.
						praiseCount = Integer.valueOf(resp.praise_count);
					}
					catch (Exception e) {
						praiseCount = 0;
						isPraised = false;
						updatePraiseIcon();
					}
					
					upCountText.setText(praiseCount + "人赞");
					nameText.setText(resp.name);
					countText.setText(resp.totalvideo_count + "集");

					// Reset before parsing, so an empty or non-numeric re_ct leaves the count at 0
					// instead of keeping the previous response's value.
					commentCount = 0;
					if( !TextUtils.isEmpty(resp.re_ct) ){
						try{
							commentCount = Integer.valueOf(resp.re_ct);
						}
						catch(NumberFormatException e){
							e.printStackTrace();
						}
					}
					if(commentCount > 999)
						commentCountText.setText("999+");
					else
						commentCountText.setText(""+commentCount);

					if(resp.data!=null){
						// Rebuilds episodes with status 0, so the three update calls below must
						// run after it to lay stored download and watch state back over it.
						setupEpisodes(resp.data.videopath_list);
					}

					//根据是否在下载中，或下载完毕 来更新状态
					updateDownloadedState();
					// Runs after updateDownloadedState, so a queued paused, waiting or failed
					// entry for the same url wins over a finished record.
					updateDownloadingState();
					updateWatchedState();
					episodeAdapter.setData(episodes);

					actorsText.setText("主演："+resp.actors);
					directorText.setText("导演："+resp.director);
					contentText.setText(resp.details);

					setupComments(resp);

					// Cleared on every response; the adapter is given the list again only when the
					// response has recommendations.
					recommendItems.clear();
					if(resp.recommendlist!=null && resp.recommendlist.length!=0){
						Collections.addAll(recommendItems, resp.recommendlist);
						recommendAdapter.setData(recommendItems);
					}

					// Each load starts collapsed, with the matching arrow icon, before the root
					// layout is finally shown.
					isExpanded = false;
					episodeAdapter.setExpanded(isExpanded);
					updateGridHeight();
					downImage.setImageResource(R.drawable.dsj_xj_zk);
					rootLayout.setVisibility(View.VISIBLE);
				}else if("138128".equals(resp.status)){					
					MainApplication.showToast(R.drawable.qjts_03,"sorry,该资源不存在");
					finish();
				}else{
					showNoNetworkView();
				}
			}
			else{
				showNoNetworkView();
			}
			break;
		}
		return false;
	}

	/**
	 * Tab 0 shows episodes, tab 1 the details and tab 2 the comments; the statistics value is the
	 * 1-based tab number.
	 */
	private void selectTab(int tabIndex){
		if(currentTab != -1){
			StatisticsUtils.onEventWithValue(TvDetailsActivity.this, "tvdetail_about", mediaId, ""+(tabIndex+1));
		}
		switch (tabIndex) {
		case 0:
			selectTvTab.setTextColor(0xFFDC0177);
			detailsTab.setTextColor(0xFF323232);
			commentTab.setTextColor(0xFF323232);
			selectTvLayout.setVisibility(View.VISIBLE);
			detailsLayout.setVisibility(View.GONE);
			// In offline mode commentLayout is left as updateViewsByWifi set it, which is already
			// GONE.
			if(!WifiConnectReceiver.isOfflineMode())
				commentLayout.setVisibility(View.GONE);
			recommendLayout.setVisibility(View.VISIBLE);
			recommendList.setVisibility(View.VISIBLE);
			break;
		case 1:
			selectTvTab.setTextColor(0xFF323232);
			detailsTab.setTextColor(0xFFDC0177);
			commentTab.setTextColor(0xFF323232);
			selectTvLayout.setVisibility(View.GONE);
			detailsLayout.setVisibility(View.VISIBLE);
			if(!WifiConnectReceiver.isOfflineMode())
				commentLayout.setVisibility(View.GONE);
			recommendLayout.setVisibility(View.VISIBLE);
			recommendList.setVisibility(View.VISIBLE);
			break;
		case 2:
			selectTvTab.setTextColor(0xFF323232);
			detailsTab.setTextColor(0xFF323232);
			commentTab.setTextColor(0xFFDC0177);
			// Offline, the comment tab shows neither commentLayout nor commentHeader, so that tab
			// appears empty.
			if(!WifiConnectReceiver.isOfflineMode()){
				commentLayout.setVisibility(View.VISIBLE);
				commentHeader.setVisibility(View.VISIBLE);
			}else{
				commentHeader.setVisibility(View.GONE);
			}
			selectTvLayout.setVisibility(View.GONE);
			detailsLayout.setVisibility(View.GONE);
			recommendLayout.setVisibility(View.GONE);
			recommendList.setVisibility(View.GONE);
			break;
		}
		// Saved after the switch so that onClick and the NetworkEvent handler can tell which tab
		// is current.
		this.currentTab = tabIndex;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			StatisticsUtils.onEvent(TvDetailsActivity.this, "tvdetail_back", "1");
			finish();
			break;
		case R.id.iv_up_tag:
			String state = NetworkUtils.getNetworkState(TvDetailsActivity.this);
			// Network states "disconnect" and "unknown" stop the praise toggle before anything is
			// sent or stored.
			if("disconnect".equals(state) || "unknown".equals(state)){
				MainApplication.showToast(R.drawable.qjts_02,"网络异常，请检查网络");
				return;
			}

			// Action "2" removes a praise and "1" adds one; the count and icon change at once,
			// without waiting for PraiseResponseCallback.
			if(isPraised){
				sendPraise("10",mediaId, "2");
				// When the login state is not 1, the action is also saved locally, and
				// handleMessage prefers that saved value on the next load.
				if(UserManager.getInstance().getLoginState()!=1){
					AppDataManager.getInstance().savePraise("10",mediaId, "2" );
				}
				praiseCount--;
			}
			else{
				StatisticsUtils.onEvent(TvDetailsActivity.this, "tvdetail_like", mediaId);
				sendPraise("10",mediaId, "1");
				if(UserManager.getInstance().getLoginState()!=1){
					AppDataManager.getInstance().savePraise("10",mediaId, "1" );
				}
				praiseCount++;
			}
			isPraised = !isPraised;
			updatePraiseIcon();
			upCountText.setText(praiseCount + "人赞");
			break;
		case R.id.iv_collection:
			Passenger passenger = Requester.getUserInfo();
			// A null Passenger or a user state of 0 opens the login screen instead of changing the
			// favorite.
			if(passenger==null || UserManager.getInstance().getUserState(passenger)==0){
				startActivity(new Intent(this, UserLoginActivity.class));
				MainApplication.showToast(R.drawable.qjts_03,"登录后收藏内容可直接同步到账号中哦");
				return;
			}

			// Action "2" removes the favorite and "1" adds it; the local flag flips right after
			// submit returns.
			if(isCollected){
				FavoriteHelper favHelper = new FavoriteHelper(mediaId, "10","2",detailsResp.name,detailsResp.source,null );
				favHelper.submit();

				MainApplication.showToast(R.drawable.qjts_01,"取消收藏");
			}
			else{
				//统计 详情页的收藏行为
				StatisticsUtils.onEvent(TvDetailsActivity.this, "tvdetail_favorites", mediaId);

				FavoriteHelper favHelper = new FavoriteHelper(mediaId, "10","1",detailsResp.name,detailsResp.source ,null);
				favHelper.submit();

				MainApplication.showToast(R.drawable.qjts_01,"收藏成功");
			}

			isCollected = !isCollected;
			updateCollectionIcon();
			break;

		case R.id.tv_select_tv:
			if(currentTab != 0){
				selectTab(0);
			}
			break;
		case R.id.tv_details:
			if(currentTab != 1){
				selectTab(1);
			}
			break;
		case R.id.tv_comment:
			if(currentTab != 2){
				selectTab(2);
			}
			break;

		case R.id.rlyt_down:
		case R.id.iv_down:
			// Both the arrow and its surrounding layout toggle the grid between two rows and its
			// full height.
			isExpanded = !isExpanded;
			episodeAdapter.setExpanded(isExpanded);
			updateGridHeight();
			if(isExpanded){
				downImage.setImageResource(R.drawable.dsj_xj_zk_2);
			}
			else{
				downImage.setImageResource(R.drawable.dsj_xj_zk);
			}
			break;
		case R.id.iv_share:
			shareDetails();
			break;
		case R.id.tv_say_word:
			// Opens the comment input managed by CommentReportUtils; dispatchTouchEvent closes it
			// again on a touch outside the field.
			commentReportUtils.showInput();
			break;
		default:
			break;
		}
	}

	private void sendPraise(String type, String mediaId, String action) {
		// The response is handled by PraiseResponseCallback; the UI has already been updated by
		// onClick.
		new PraiseRequest(type,mediaId,action).sendRequest(new PraiseResponseCallback(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Logs value "2" for the system back key, while the back icon in onClick logs "1".
		StatisticsUtils.onEvent(TvDetailsActivity.this, "tvdetail_back", "2");
	}

	private void setupComments(TvDetailsResp resp){
		ArrayList list = new ArrayList();
		// An empty or missing cmlist gives an empty list, and resp.re_ct is passed on as the total
		// count.
		if(resp != null && resp.cmlist != null && resp.cmlist.length > 0){
			Collections.addAll(list, resp.cmlist);
		}
		hasNextPage = "1".equals(resp.isNextPage);
		commentHeader.setComments(list,resp.re_ct);
		commentHeader.setHasNextPage( hasNextPage );
		commentHeader.setTitleText(resp.name);
		commentHeader.setShareDrawable(R.drawable.xfs_js_fx);
		commentHeader.setSharePath( resp.share_path );
	}

	/**
	 * An episode counts as watched when PlayHistoryManager holds a record keyed by that episode's
	 * url; otherwise the flag is set to false.
	 */
	final void updateWatchedState(){
		if(episodes!=null && !episodes.isEmpty()){
			for(int i=0; i<episodes.size(); i++){
				TvEpisodeAdapter.EpisodeItem videoItem = episodes.get(i);
				if(videoItem != null){
					String videoid = videoItem.url;
					//通过视频地址从本地播放历史取到记录
					PlayHistory videoRecord = PlayHistoryManager.getInstance().getHistory(videoid);
					//如果已经有记录了，则将此条记录的”已观看“状态设置为true
					videoItem.watched = (videoRecord != null) ? true : false;
				}

			}
		}
	}

	private void initImageOptions(){
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// Caches in memory and on disk, downsamples by powers of two, and uses RGB_565 at 2 bytes
		// per pixel; bg_tv_default fills in for an empty uri, while loading and on failure.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).
				imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).
				showImageForEmptyUri(R.drawable.bg_tv_default).showImageOnFail(R.drawable.bg_tv_default).showImageOnLoading(R.drawable.bg_tv_default).build();
	}

	private void initScrollView(){
		scrollView = ( ScrollView )findViewById(R.id.ptr_scroll_view);
	}

	//处理下载事件，更新下载状态
	public void onEventMainThread(DownloadEvent event){
		// Only the first episode whose url equals the event url is updated; events for urls not on
		// this page are ignored.
		if(event != null){
			Log.d("TvDetailsActivity", "Event is : " + event + " status = " + event.getStatus() + " url = " + event.getUrl());
			Log.d("TvDetailsActivity", "Event url is : " + event.getUrl());
			int index = -1;
			for(int i=0; i<episodes.size(); i++){
				String url = episodes.get(i).url;
				if(url != null && url.equals(event.getUrl())){
					index = i;
					break;
				}
			}

			if(index != -1){
				// Status codes stored on items in this file: 0 none, 1 waiting or running, 2
				// paused, 3 done, 4 failed.
				switch(event.getType()){
				case STATUS_CHANGED: //状态改变事件
					if(event.getStatus() == DownloadStatus.PAUSE){
						//如果当前下载的状态为暂停，则：1.更新进度值 2. 将下载状态改为暂停
						episodes.get(index).progress = transformDownLoadProgress(event.getTotalSize(), event.getCompletedSize());
						episodes.get(index).downloadStatus = 2; //更新下载状态为”暂停“
					}
					else if(event.getStatus() == DownloadStatus.WAIT){
						//如果当前下载的状态为等待下载，则：1.将下载状态改变为”等待下载“
						episodes.get(index).progress = 0;
						episodes.get(index).downloadStatus = 1;
					}
					else if(event.getStatus() == DownloadStatus.FAIL){
						//如果当前下载的状态为失败，则：1.将下载状态改变为”下载失败“
						episodes.get(index).progress = 0;
						episodes.get(index).downloadStatus = 4; 
					}
					else if(event.getStatus() == DownloadStatus.DONE){
						episodes.get(index).progress = 0;
						episodes.get(index).downloadStatus = 3;
					}
					break;
				case PROGRESS_CHANGED: //进度改变事件
					//下载的状态为下载中时，更新进度值
					if(event.getStatus() == DownloadStatus.RUN){
						episodes.get(index).progress = transformDownLoadProgress(event.getTotalSize(), event.getCompletedSize());
						episodes.get(index).downloadStatus = 1;
					}
					break;
				}
				episodeAdapter.setData(episodes);
			}
		}
	}

	//网络状态改变事件
	public void onEventMainThread(NetworkEvent event){
		// updateViewsByWifi already set these views; the lines below then make commentLayout
		// depend on the current tab.
		updateViewsByWifi();
		// Back online, the comment tab comes back, and its content is shown only while that tab
		// is selected.
		if(!WifiConnectReceiver.isOfflineMode()){
			upImage.setVisibility(View.VISIBLE);
			upCountText.setVisibility(View.VISIBLE);
			shareImage.setVisibility(View.VISIBLE);
			commentContainer.setVisibility(View.VISIBLE);
			if(currentTab != 2)
				commentLayout.setVisibility(View.GONE);

		}
		else{
			upImage.setVisibility(View.INVISIBLE);
			upCountText.setVisibility(View.INVISIBLE);
			shareImage.setVisibility(View.INVISIBLE);
			// Going offline while on the comment tab switches to the episodes tab, since the
			// comment views are hidden.
			if(currentTab == 2){
				commentContainer.setVisibility(View.GONE);
				commentLayout.setVisibility(View.GONE);
				selectTab(0);    //切换到第一个tab
			}
		}
	}

	final void updatePraiseIcon(){
		if(isPraised){
			upImage.setImageResource(R.drawable.dsj_zan_720);
		}
		else{
			upImage.setImageResource(R.drawable.dsj_zan);
		}
	}

	final void updateCollectionIcon(){
		if(isCollected){
			collectionImage.setImageResource(R.drawable.dsj_sc_ysc);
		}
		else{
			collectionImage.setImageResource(R.drawable.dsj_sc);
		}
	}

	/**
	 * Null paths leave the previous episodes in place; otherwise one fresh item is built for each
	 * path, with status 0 and progress 0.
	 */
	private void setupEpisodes(String[] videoPaths){
		if(videoPaths==null || episodes==null){
			Log.e("TvDetailsActivity", "TV or lstDetailsData is empty!");
		}
		else{
			episodes.clear();
			for(int i=0; i<videoPaths.length; i++){
				TvEpisodeAdapter.EpisodeItem item = new TvEpisodeAdapter.EpisodeItem();
				item.downloadStatus = 0;
				item.url = videoPaths[i];
				item.progress = 0;
				episodes.add(item);
			}
			// The expand control appears only when there are more than 12 episodes, that is, more
			// than the two collapsed rows of six.
			if(episodes.size() > 12){
				downImage.setVisibility(View.VISIBLE);
				downLayout.setVisibility(View.VISIBLE);
			}
			else{
				downImage.setVisibility(View.INVISIBLE);
				downLayout.setVisibility(View.INVISIBLE);
			}
			List<EpisodeElem> lstDetailsData = new ArrayList<EpisodeElem>();
			// This page keeps its own list; playEpisode copies it into the shared episodeListJson
			// before playSohuVideo or playEpisode write it into play history.
			int size = detailsResp.data.videopath_list.length;
			// The JSON is rebuilt only when the id and path lists have the same length. Otherwise
			// the page's list is left empty.
			pageEpisodeListJson = "";
			if(detailsResp != null && detailsResp.data != null && detailsResp.data.videopath_list != null && detailsResp.data.videoid_list != null && detailsResp.data.videoid_list.length == size){
				for(int i = 0; i < size; i++){
					String videoId = detailsResp.data.videoid_list[i];
					String videoPath = detailsResp.data.videopath_list[i];
					// Episode numbers are 1-based strings, so index 0 becomes "1", paired with the
					// id and path at the same index.
					EpisodeElem video = new EpisodeElem(videoId, (i + 1) + "", videoPath);
					lstDetailsData.add(video);
				}
				Gson gson = new Gson();
				pageEpisodeListJson = gson.toJson(lstDetailsData);
			}
		}
	}

	/**
	 * Every episode is compared with every downloaded item; a url match copies localPath and marks
	 * the episode done, with progress 100 and status 3.
	 */
	final void updateDownloadedState(){
		List<DownloadItem> lstDownloadHistory = null;
		if(episodes!=null && !episodes.isEmpty()){
			//获得本地全部的下载历史，如果历史中已存在相同的url，则保存下载路径，并且设下载状态
			lstDownloadHistory = DownloadManager.getInstance().getDownloadedList();

			if(lstDownloadHistory != null){
				for(int i=0; i<episodes.size(); i++){
					for(int j=0; j<lstDownloadHistory.size(); j++){
						if(episodes.get(i).url != null && episodes.get(i).url.equals(lstDownloadHistory.get(j).url)){
							episodes.get(i).localPath = lstDownloadHistory.get(j).localPath;
							episodes.get(i).progress = 100;
							episodes.get(i).downloadStatus = 3;
						}
					}
				}
			}
		}
	}

	/**
	 * Only PAUSE, WAIT and FAIL entries in the download queue change an episode; queued entries in
	 * other states leave what updateDownloadedState set.
	 */
	public void updateDownloadingState(){
		List<DownloadItem> lstDownloadHistory = null;
		if(episodes!=null && !episodes.isEmpty()){
			//获得下载队列中的条目，如果存在相同的url，则设下载状态
			lstDownloadHistory = DownloadManager.getInstance().getDownloadingList();  //取下载列表中
			if(lstDownloadHistory != null){
				for(int i=0; i<episodes.size(); i++){
					String url = episodes.get(i).url;
					for(int j=0; j<lstDownloadHistory.size(); j++){
						DownloadItem item = lstDownloadHistory.get(j);
						if(url != null && item != null && url.equals(item.url)){
							if(item.status == DownloadStatus.PAUSE){
								episodes.get(i).progress = transformDownLoadProgress(item.totalSize, item.completedSize);
								episodes.get(i).downloadStatus = 2;
							}
							else if(item.status == DownloadStatus.WAIT){
								episodes.get(i).progress = 0;
								episodes.get(i).downloadStatus = 1;
							}
							else if(item.status == DownloadStatus.FAIL){
								episodes.get(i).progress = 0;
								episodes.get(i).downloadStatus = 4; //下载失败
							}
						}
					}
				}
			}
		}
	}

	/*
	 * 计算下载的进度值
	 */
	private int transformDownLoadProgress(int totalSize, int completeSize){
		// A total of zero returns 0 instead of dividing by zero.
		if(totalSize == 0 ){
			Log.e("TvDetailsActivity", "transformDownLoadProgress wholeSize is 0.");
			return 0;
		}
		// The cast to double avoids integer division; for example, 3000 of 12000 gives 0.25, which
		// is returned as 25. Results are kept between 0 and 100.
		double temp = (double)completeSize / totalSize;
		if(temp < 0) temp = 0;
		if(temp > 1) temp = 1;
		return (int)Math.floor(temp *100);
	}

	/**
	 * A detailJson that fails to parse leaves sohuResp null, and the method returns without doing
	 * anything.
	 */
	public static void playSohuVideo(Context context,  DownloadItem item, int position, boolean canSave){
		if(item == null || context == null) return;
		Gson gson = new Gson();
		sohuMovieResp sohuResp = null;
		try{
			sohuResp = gson.fromJson(item.detailJson, sohuMovieResp.class);
		}catch (Exception e) {

		}
		if(sohuResp != null){
			// With canSave, the player is pointed at the downloaded file, the updated JSON is
			// written back to the item, and play history is saved with the static episodeListJson.
			if(canSave){
				sohuResp.videopath = item.localPath;
				sohuResp.videopath_list = new String[1];
				sohuResp.videopath_list[0] = sohuResp.videopath;

				item.detailJson = gson.toJson(sohuResp);
				//保存历史到历史数据库
				//查询该条历史是否存在，如果不存在，才新增同一条历史记录
				PlayHistory his = PlayHistoryManager.getInstance().getHistory(item.url);
				// Only a new record gets the position as its location; an existing one keeps its
				// own location and only its time, extra info and list change.
				if(his == null) {
					his = HistoryFactory.fromDownloadItem(item,10, null, 0.0);
					his.setLocation(""+position);
				}

				//设置此播放记录的”额外信息“
				his.setExtra_info(item.extraInfo);

				his.setTs(System.currentTimeMillis());   //设置历史的观看时间
				his.setList(episodeListJson);

				PlayHistoryManager.getInstance().saveHistory(his);
			}

			//向搜狐TV发送播放intent
			Intent intent = new Intent("android.intent.action.START_SOHUTV");
			intent.putExtra("channelid", sohuResp.channelid);
			intent.putExtra("playlever", sohuResp.playlever);
			intent.putExtra("enterid", sohuResp.enterid);
			intent.putExtra("appname", sohuResp.appname);
			intent.putExtra("position", sohuResp.position);
			intent.putExtra("videopath", sohuResp.videopath);
			// The play list sent to the player holds only the current path, never the whole
			// series.
			ArrayList<String> lstNext = new ArrayList<String>();
			lstNext.add(sohuResp.videopath);
			intent.putStringArrayListExtra("videopath_list", lstNext);

			Log.v("TvDetailsActivity", "play sohu:" + intent.toString());

			// NEW_TASK is set because this static method can be given a Context that is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try{
				context.startActivity(intent);
			}catch(Exception e){
				// Any failure to start the external player shows a long toast instead of crashing.
				Toast.makeText(context, "搜狐播放器版本过低，请升级", Toast.LENGTH_LONG).show();
			}
		}
	}


	/**
	 * Holds the position last passed to the source "4" branch; the DialogEvent OK handler updates
	 * that episode.
	 */
	private int clickedEpisodeIndex = -1;
	final void playEpisode(int position){
		// Positions outside episodes are ignored, including the -1 that pendingEpisodeIndex starts
		// with.
		if(position<episodes.size() && position>=0){
			episodeListJson = pageEpisodeListJson;
			String downloadNumber = "";
			String videoid = "";
			// For source "4", videoid defaults to media_id, and both videoid and downloadNumber
			// take the per-episode id when videoid_list has one at this position.
			if( "4".equals(detailsResp.source_id) ){
				videoid = detailsResp.media_id;
				if(detailsResp.data != null && detailsResp.data.videoid_list != null && position<detailsResp.data.videoid_list.length && position>=0)
				{
					downloadNumber = detailsResp.data.videoid_list[position];
					videoid = detailsResp.data.videoid_list[position];
				}
			}
			else if( "384".equals(detailsResp.source_id) || "29".equals(detailsResp.source_id)){
				if(detailsResp.data != null && detailsResp.data.videoid_list != null && position<detailsResp.data.videoid_list.length && position>=0){
					videoid = detailsResp.data.videoid_list[position];
				}
			}
			else {
				Log.d("TvDetailsActivity", "未知的Source : " + detailsResp.source);
			}

			if( "384".equals(detailsResp.source_id) ||  "29".equals(detailsResp.source_id)){
				Gson gson = new Gson();
				String data = gson.toJson(detailsResp.data);
				// This DownloadItem only carries the metadata that HistoryFactory needs; it is not
				// handed to DownloadManager.
				DownloadItem item = new DownloadItem(videoid,
						detailsResp.name + " " + (position + 1),
						episodes.get(position).url,
						detailsResp.img_path,
						detailsResp.details, 
						DownloadType.TVSERIAL,
						detailsResp.source,
						detailsResp.source_id,
						detailsResp.lib_name,
						data,
						mediaId);
				//播放历史
				PlayHistory his = PlayHistoryManager.getInstance().getHistory(item.url);
				if(his == null) {
					his = HistoryFactory.fromDownloadItemWithSource(item,10, null, 0.0,detailsResp.source);
				}
				his.setTs(System.currentTimeMillis() );
				// The location is stored 1-based, matching the episode numbers in episodeListJson.
				his.setLocation(""+(position + 1));
				his.setList( episodeListJson );
				if(episodeAdapter != null){
					StatisticsUtils.onEvent(TvDetailsActivity.this, "tvdetail_play", mediaId);
					episodes.get(position).watched = true;
					episodeAdapter.setData(episodes);
				}

				// The history record is serialized with Gson and passed together with the episode
				// url and type "10".
				ZalsalinVideoPlayer.play(TvDetailsActivity.this, item.url,new Gson().toJson(his),"10" );
			} 
			else if("4".equals(detailsResp.source_id) ){
				
				Gson gson = new Gson();
				String data = gson.toJson(detailsResp.data);
				this.clickedEpisodeIndex = position;
				//通知DownloadManager下载
			    DownloadItem item=DownloadManager.getInstance().addDownload(
			    		episodes.get(position).url,
			    		videoid,
						detailsResp.name + " " + (position + 1),
						detailsResp.img_path,
						detailsResp.details,
						DownloadType.TVSERIAL,
						"搜狐视频",
						detailsResp.source_id,
						detailsResp.lib_name,
						data,
						mediaId);
				
				//播放
				if(item!=null && item.type==DownloadType.TVSERIAL && item.status==DownloadStatus.DONE){  //如果已经下载完毕则播放
					//判断是否安装了搜狐视频
					try {
						// getPackageInfo throws NameNotFoundException when the package is not
						// installed, and that skips playback, the watched mark and the pause
						// broadcast.
						this.getPackageManager().getPackageInfo("com.sohu.sohuvideo", 1) ;
						playSohuVideo(TvDetailsActivity.this, item, position + 1, true);
						
						if(episodeAdapter != null){
							StatisticsUtils.onEvent(TvDetailsActivity.this, "tvdetail_play", mediaId);
							episodes.get(position).watched = true;
							episodeAdapter.setData(episodes);
						}
						
						Intent intentd = new Intent("android.railwifi.action.PAUSE_MUSIC_PLAY_VIDEO");
						this.sendBroadcast(intentd);
					} 
					catch (PackageManager.NameNotFoundException e) 
					{
						//没安装
					}
				}

				// A failed episode logs an error event; otherwise, an item that is not yet done
				// logs the download event and its episode id.
				if(episodes.get(position).downloadStatus == 4)
				{
					StatisticsUtils.onEvent(TvDetailsActivity.this,"tvdetail_error",mediaId);
				}
				else if(item != null && item.status != DownloadStatus.DONE)
				{
					StatisticsUtils.onEvent(TvDetailsActivity.this,"tvdetail_down",mediaId);
					StatisticsUtils.onEventWithValue(TvDetailsActivity.this,"tvdetail_down_number",mediaId,downloadNumber);
				}
			}
			else {
				Log.d("TvDetailsActivity", "未知的Source : " + detailsResp.source);
			}
			
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On ACTION_DOWN outside a focused EditText, the keyboard and the comment input are closed
		// before normal dispatch continues.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();  
			if (isTouchOutsideInput(v, ev)) {  
				InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);      
				if( im != null){
					im.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				if( commentReportUtils!=null ){
					commentReportUtils.hideInput();
				}
			}
			return super.dispatchTouchEvent(ev);  
		}

		// 必不可少，否则所有的组件都不会有TouchEvent了    
		if (getWindow().superDispatchTouchEvent(ev)) {  
			return true;   
		}  
		return onTouchEvent(ev); 
	}

	/**
	 * The hit box is the field's screen rectangle widened by 300 px to the right. For a field with
	 * left 100 and width 400, an x between 101 and 799 counts as inside; the bounds are strict, so
	 * the edges count as outside.
	 */
	public boolean isTouchOutsideInput(View v, MotionEvent ev) {  
		if (v != null && (v instanceof EditText)) {  
			int[] leftTop = { 0, 0 };  
			//获取输入框当前的location位置  
			v.getLocationOnScreen(leftTop);
			int left = leftTop[0];  
			int top = leftTop[1];  
			int bottom = top + v.getHeight();  
			int right = left + v.getWidth();
			//判断点击事件的坐标，是否处于输入框内  
			if (ev.getRawX() > left && ev.getRawX() < (right + 300)  
					&& ev.getRawY() > top && ev.getRawY() < bottom) {  
				// 点击的是输入框区域，保留点击事件   
				return false;
			} else {  
				return true;  
			}  
		}  
		// A null or non-EditText focus never counts as outside, so nothing is hidden.
		return false;  
	}


	private void shareDetails() {
		// Does nothing until details have loaded; the image path is the sharePath chosen in
		// onCreate or handleMessage.
		if(detailsResp != null){
			ShareUtils.share(this, "电视剧" ,detailsResp.name, detailsResp.share_path, TvDetailsActivity.this.sharePath,0, "tvdetail_share", mediaId);
		}
	}

	@Override
	public void onClickThird(int pressedType) {
		// Type 0 plays the pending episode and logs "1"; type 1 clears the pending index and logs
		// "2".
		switch (pressedType) {
		case 0:
			//next
			int position = pendingEpisodeIndex;
			this.playEpisode(position);
			if(detailsResp != null)
				StatisticsUtils.onEventWithValue(TvDetailsActivity.this, "user_window", detailsResp.source_id + "&43","1");
			break;
		case 1:
			//cancel
			pendingEpisodeIndex = -1;
			if(detailsResp != null)
				StatisticsUtils.onEventWithValue(TvDetailsActivity.this, "user_window", detailsResp.source_id + "&43","2");
			break;
		}
	}
}
