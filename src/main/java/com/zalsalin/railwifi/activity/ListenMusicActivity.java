/*
 * Shows the music home screen: a featured album with three fixed album rows and a sideways album
 * strip, a featured song above a list of recommended songs, a gallery of columns with a page
 * indicator, and a player bar at the bottom when music is active. onCreate sizes and wires the
 * views, hides the scroll content and requests the first page of home data. handleMessage takes
 * the MusicHomeResp, sorts its albums and songs by recommend_type into the fields that back the
 * views, reveals each section only when it has data, and advances pageNumber. Clicks open album
 * detail or the album and song list screens, or build a playlist that startPlayback hands to the
 * shared MusicPlayer singleton. Player callbacks and progress events keep the bottom bar in step,
 * and the scroll view's height is recomputed whenever the bar is shown or hidden.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.MusicMainRecommAlbumAdapter;
import com.zalsalin.railwifi.adapter.MusicMainRecommSpecialAdapter;
import com.zalsalin.railwifi.adapter.MusicMainRecommSongAdapter;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.GsonResponseObject.AlbumListElem;
import com.zalsalin.railwifi.network.GsonResponseObject.ColumnListElem;
import com.zalsalin.railwifi.network.GsonResponseObject.MusicHomeResp;
import com.zalsalin.railwifi.network.GsonResponseObject.SingleListElem;
import com.zalsalin.railwifi.network.GsonResponseObject.TagList;
import com.zalsalin.railwifi.network.request.MusicHomeRequest;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.FilterPopup;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.HorizontalListView;
import com.zalsalin.railwifi.view.MusicGalleryView;
import com.zalsalin.railwifi.view.MusicPublicBarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.viewpagerindicator.GalleryIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListenMusicActivity extends TitleRootActivity implements MusicPlayListener{

	/**
	 * Holds every section. It stays INVISIBLE from onCreate until the first response with status
	 * "0", and its pixel height is set by adjustContentHeight or showBottomBar so that it ends
	 * above the bottom bar whenever that bar is shown.
	 */
	ScrollView contentScroll;
	// bottom bar
	MusicPublicBarView bottomBar;

	//Recommend Album
	ImageView albumIcon;
	View albumShadow;
	TextView albumNameText;
	TextView albumUserText;
	/**
	 * First entry with recommend_type "1" from the latest response that had albums. It is null
	 * when there is none, and then a tap on the big icon opens nothing.
	 */
	AlbumListElem recommendAlbum;

	HorizontalListView albumList;
	MusicMainRecommAlbumAdapter albumAdapter;
	/**
	 * Albums with recommend_type "2" for the horizontal strip. Each response with albums appends
	 * to this list, and only a response handled while pageNumber is 1 clears it.
	 */
	List<AlbumListElem> albumRecommendList = new ArrayList<AlbumListElem>();

	//Recommend Song
	ImageView songIcon;
	ImageView discIcon;
	TextView songNameText;
	TextView songUserText;
	/**
	 * First song with recommend_type "1". When set, playSong puts it at index 0 of the playlist.
	 */
	SingleListElem recommendSong;

	ListView songList;
	MusicMainRecommSongAdapter songAdapter = null;
	/**
	 * Songs with recommend_type "3", rebuilt from scratch on each response that has songs. The
	 * list view's height is derived from its size.
	 */
	List<SingleListElem> songRecommendList = new ArrayList<SingleListElem>(); 
	
	
	/**
	 * Loader singleton plus two option sets built in initImageOptions. The song set also rounds
	 * the image.
	 */
	com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	DisplayImageOptions albumImageOptions = null;
	DisplayImageOptions songImageOptions = null;



	TextView columnTitleText;
	TextView columnDetailsText;
	MusicGalleryView columnGallery = null;
	LinearLayout columnLayout = null;
	GalleryIndicator galleryIndicator = null;
	MusicMainRecommSpecialAdapter columnAdapter = null;
	View columnLine = null;
	
	/**
	 * Parallel arrays, filled in initViews: index i of albumPics, albumNames and albumUsers
	 * belongs to the same on-screen row, and bindAlbumSlots uses the same i for albumSlots.
	 */
	ImageView [] albumPics = new ImageView[3];
	TextView [] albumNames = new TextView[3];
	TextView [] albumUsers = new TextView[3];
	
	/**
	 * Up to three albums with recommend_type "3", in response order. They are reset to null on
	 * page 1, and an empty slot hides its row and makes taps on it open nothing.
	 */
	AlbumListElem [] albumSlots = new AlbumListElem[3]; 

	
	
	TextView albumTitleText;
	
	/**
	 * Page number sent with each home request. It starts at 1 and rises by one after each
	 * successful response. reloadNet resends the current value.
	 */
	int pageNumber = 1;
	String requestKeyword = "";
	private String requestExtra = "";
	
	
	
	/**
	 * Tags from each successful response are appended here. This list is passed to the FilterPopup
	 * built in initViews.
	 */
	List<TagList> tagList = new ArrayList<TagList>();
	
	private FilterPopup popupMenu;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before initAlbumAdapter, because the adapter is attached only when
		// albumList has already been found.
		super.onCreate(savedInstanceState);
		
		initImageOptions();
		initViews();
		
		setLeftButtonBackground(R.drawable.music_home_return);
		setRightButtonBackground(R.drawable.music_search_white);
		this.hideRightButton();
		setTitleTextOrignal(3, "音乐");
		this.setTitleTextColor(-1);
		setTitleBarColor(-16720129);
		
		initAlbumAdapter();
		
		// INVISIBLE keeps the layout in place while the first request is in flight. Only a
		// response with status "0" makes the content visible.
		contentScroll.setVisibility(View.INVISIBLE);
		requestMusicHome("" + pageNumber, requestKeyword, requestExtra);//专辑请求第一页
		
	}
	/**
	 * The response listener is given this activity. No fields change here; all state updates
	 * happen when the response reaches handleMessage.
	 */
	private void requestMusicHome(String pageno, String keyword, String extra_json) {
		new MusicHomeRequest(pageno, keyword, extra_json).sendRequest(new MusicHomeResponseListener(this));
	}
	
	//确保销毁
	@Override
	protected void onDestroy() {
		// The popup is created in initViews, so the null check covers an activity torn down before
		// that ran. Its release happens before the base class is destroyed.
		if(popupMenu != null)
			popupMenu.release();
		super.onDestroy();
	}
	
	/**
	 * Looks up each view, applies sizes, margins and text sizes through ViewUtils, and routes taps
	 * either to this activity's onClick or to dedicated item listeners.
	 */
	private void initViews() {
		
		// The popup is built over tagList, which handleMessage fills later. The first colour value
		// is the same one passed to setTitleBarColor and to the indicator fill.
		popupMenu = new FilterPopup(this, tagList, -16720129, -1, 
				-12829636, -1, R.drawable.zjxq_ej_gd);
		//==scrollview
		bottomBar = (MusicPublicBarView) findViewById(R.id.v_bottom);
		contentScroll = (ScrollView) findViewById(R.id.sc_content);
		// Called before the player state is checked. It hides the bar and gives the scroll view
		// the full height below the title bar, and onResume corrects this if music is active.
		adjustContentHeight();

		// ////////////////////////////////////////////////////////////////////
		// ////////////////////////column/////////////////////////////////////
		// ////////////////////////////////////////////////////////////////////

		columnLayout = (LinearLayout) findViewById(R.id.llyt_column);
		
		columnLine = findViewById(R.id.v_line_column);
		ViewUtils.setHeight(columnLine, 1);
		ViewUtils.setLeftMargin(columnLine, 38);
		
		columnGallery = (MusicGalleryView) findViewById(R.id.mgv_special_column);
		columnGallery.setSpacing(DensityUtils.dipToPx(this, 10));
		ViewUtils.setHeight(columnGallery, 227);
		ViewUtils.setTopMargin(columnGallery, 66);
		ViewUtils.setBottomMargin(columnGallery, 46);
		columnAdapter = new MusicMainRecommSpecialAdapter(this);
		columnGallery.setAdapter(columnAdapter);
		// Taps on gallery items go to ColumnItemClickListener rather than to onClick.
		columnGallery.setOnItemClickListener(new ColumnItemClickListener(this));

		columnTitleText = (TextView) findViewById(R.id.tv_column_title);
		ViewUtils.setTextSize(columnTitleText, 30);
		ViewUtils.setBottomMargin(columnTitleText, 12);
		

		columnDetailsText = (TextView) findViewById(R.id.tv_column_details);
		ViewUtils.setTextSize(columnDetailsText, 20);
		ViewUtils.setBottomMargin(columnDetailsText, 45);

		galleryIndicator = (GalleryIndicator) findViewById(R.id.gi_indicator);
		ViewUtils.setBottomMargin(galleryIndicator, 20);
		galleryIndicator.setStrokeWidth(0);
		galleryIndicator.setFillColor(-16720129);
		galleryIndicator.setPageColor(-2434342);

		// Binds the dots to the gallery. handleMessage calls notifyDataSetChanged after loading
		// new column data so the dot count follows.
		galleryIndicator.setGalleryView(columnGallery);
		galleryIndicator.setGallaryChangeListener(new ColumnChangeListener(this));
		
		

		// /////////////////////////////////////////////////////////////////////
		// //////////////////////special album///////////////////////////////////
		// /////////////////////////////////////////////////////////////////////

		//专辑标题
		albumTitleText = (TextView) findViewById(R.id.tv_album_title);
		// Giving the title at the top of the content focus keeps initial focus away from focusable
		// views lower in the scroll view, such as the song list.
		albumTitleText.setFocusable(true);   
		albumTitleText.setFocusableInTouchMode(true);    
		albumTitleText.requestFocus();
		ViewUtils.setTopMargin(albumTitleText, 32);
		ViewUtils.setLeftMargin(albumTitleText, 40);
		ViewUtils.setTextSize(albumTitleText, 30);
		
		//大专辑图标
		albumIcon = (ImageView) findViewById(R.id.iv_album_icon);
		// Passing this routes the tap to onClick, which matches on the view id.
		albumIcon.setOnClickListener(this);
		ViewUtils.setHeight(albumIcon, 260);
		ViewUtils.setWidth(albumIcon, 260);
		ViewUtils.setTopMargin(albumIcon, 116);
		
		
		// 大专辑图标阴影
		albumShadow = findViewById(R.id.v_album_shadow);
		// The shadow has the icon's 260 size, but its top margin is 122 against the icon's 116,
		// which places it 6 units lower.
		ViewUtils.setTopMargin(albumShadow, 122);
		ViewUtils.setHeight(albumShadow, 260);
		ViewUtils.setWidth(albumShadow, 260);
		// Centres a 260 dp box on the screen and adds 6 px. For example, a 1080 px screen where
		// 260 dp is 780 px gives (1080 - 780) / 2 + 6 = 156 px. Integer division drops the half
		// pixel on odd widths.
		int shadowLeftMargin = (DensityUtils.getScreenWidth((Context) this) - DensityUtils.dipToPx(this, 260)) / 2 + 3*2;
		ViewUtils.setLeftMarginPx(albumShadow, shadowLeftMargin);
		
		//专辑名字
		albumNameText = (TextView) findViewById(R.id.tv_album_name);
		ViewUtils.setTopMargin(albumNameText, 38);
		ViewUtils.setTextSize(albumNameText, 34);
		
		//专辑用户名
		albumUserText = (TextView) findViewById(R.id.tv_album_user);
		ViewUtils.setTopMargin(albumUserText, 10);
		ViewUtils.setTextSize(albumUserText, 24);
		
		
		// ///////////////////////////////////////////////////////////

		// 横向滑动列表初始化
		albumList = (HorizontalListView) findViewById(R.id.hls_album);
		ViewUtils.setLeftMargin(albumList, 38);
		ViewUtils.setRightMargin(albumList, 38);
		ViewUtils.setTopMargin(albumList, 58);
		ViewUtils.setHeight(albumList, 138);
		// The divider width is given in pixels, converted from 34 dp.
		albumList.setDividerWidth(DensityUtils.dipToPx(getApplication(), 34));
		albumList.setOnItemClickListener(new AlbumItemClickListener(this));

		View vLine1 = findViewById(R.id.v_line_1);
		ViewUtils.setHeight(vLine1, 1);
		ViewUtils.setTopMargin(vLine1, 30);
		ViewUtils.setLeftMargin(vLine1, 38);
		ViewUtils.setRightMargin(vLine1, 38);

		// Each of the three rows registers the whole row, its picture, its name and its user text
		// with onClick. A tap anywhere in a row therefore reaches the same case.
		RelativeLayout rlytAlbum1 = (RelativeLayout) findViewById(R.id.rlyt_album_1);
		rlytAlbum1.setOnClickListener(this);
		ViewUtils.setTopMargin(rlytAlbum1, 20);
		ViewUtils.setLeftMargin(rlytAlbum1, 38);
		ViewUtils.setRightMargin(rlytAlbum1, 38);
		
		ImageView ivAlbum1 = (ImageView) findViewById(R.id.iv_album_1_pic);
		ivAlbum1.setOnClickListener(this);
		ViewUtils.setHeight(ivAlbum1, 70);
		ViewUtils.setWidth(ivAlbum1, 70);

		TextView tvAlbum1Name = (TextView) findViewById(R.id.tv_album_1_name);
		tvAlbum1Name.setOnClickListener(this);
		ViewUtils.setLeftMargin(tvAlbum1Name, 18);
		ViewUtils.setTopMargin(tvAlbum1Name, 6);
		ViewUtils.setTextSize(tvAlbum1Name, 28);
		
		TextView tvAlbum1User = (TextView) findViewById(R.id.tv_album_1_user);
		tvAlbum1User.setOnClickListener(this);
		ViewUtils.setLeftMargin(tvAlbum1User, 18);
		ViewUtils.setTopMargin(tvAlbum1User, 6);
		ViewUtils.setTextSize(tvAlbum1User, 20);

		RelativeLayout rlytAlbum2 = (RelativeLayout) findViewById(R.id.rlyt_album_2);
		rlytAlbum2.setOnClickListener(this);
		ViewUtils.setTopMargin(rlytAlbum2, 14);
		ViewUtils.setLeftMargin(rlytAlbum2, 38);
		ViewUtils.setRightMargin(rlytAlbum2, 38);
		
		ImageView ivAlbum2Icon = (ImageView) findViewById(R.id.iv_album_2_pic);
		ivAlbum2Icon.setOnClickListener(this);
		ViewUtils.setHeight(ivAlbum2Icon, 70);
		ViewUtils.setWidth(ivAlbum2Icon, 70);

		TextView tvAlbum2Name = (TextView) findViewById(R.id.tv_album_2_name);
		tvAlbum2Name.setOnClickListener(this);
		ViewUtils.setLeftMargin(tvAlbum2Name, 18);
		ViewUtils.setTopMargin(tvAlbum2Name, 6);
		ViewUtils.setTextSize(tvAlbum2Name, 28);
		
		
		TextView tvAlbum2User = (TextView) findViewById(R.id.tv_album_2_user);
		tvAlbum2User.setOnClickListener(this);
		ViewUtils.setLeftMargin(tvAlbum2User, 18);
		ViewUtils.setTopMargin(tvAlbum2User, 6);
		ViewUtils.setTextSize(tvAlbum2User, 20);
		
		RelativeLayout rlytAlbum3 = (RelativeLayout) findViewById(R.id.rlyt_album_3);
		rlytAlbum3.setOnClickListener(this);
		ViewUtils.setTopMargin(rlytAlbum3, 14);
		ViewUtils.setLeftMargin(rlytAlbum3, 38);
		ViewUtils.setRightMargin(rlytAlbum3, 38);
		
		ImageView ivAlbum3 = (ImageView) findViewById(R.id.iv_album_3_pic);
		ivAlbum3.setOnClickListener(this);
		ViewUtils.setHeight(ivAlbum3, 70);
		ViewUtils.setWidth(ivAlbum3, 70);

		TextView tvAlbum3Name = (TextView) findViewById(R.id.tv_album_3_name);
		tvAlbum3Name.setOnClickListener(this);
		ViewUtils.setLeftMargin(tvAlbum3Name, 18);
		ViewUtils.setTopMargin(tvAlbum3Name, 6);
		ViewUtils.setTextSize(tvAlbum3Name, 28);
		
		
		TextView tvAlbum3User = (TextView) findViewById(R.id.tv_album_3_user);
		tvAlbum3User.setOnClickListener(this);
		ViewUtils.setLeftMargin(tvAlbum3User, 18);
		ViewUtils.setTopMargin(tvAlbum3User, 6);
		ViewUtils.setTextSize(tvAlbum3User, 20);
		

		// Collecting the row views in slot order lets bindAlbumSlots fill them in one loop.
		albumPics[0] = ivAlbum1;
		albumPics[1] = ivAlbum2Icon;
		albumPics[2] = ivAlbum3;
		
		albumNames[0] = tvAlbum1Name;
		albumNames[1] = tvAlbum2Name;
		albumNames[2] = tvAlbum3Name;
		
		albumUsers[0] = tvAlbum1User;
		albumUsers[1] = tvAlbum2User;
		albumUsers[2] = tvAlbum3User;
		
		
		// Leads to AlbumListActivity through onClick.
		ImageView albumMore = (ImageView) findViewById(R.id.iv_album_more);
		albumMore.setOnClickListener(this);
		ViewUtils.setTopMargin(albumMore, 270);
		ViewUtils.setRightMargin(albumMore, 36);


		// /////////////////////////////////////////////////////////////
		// /////////////////////////////special song ///////////////////////
		// ////////////////////////////////////////////////////////
		View vLine2 = findViewById(R.id.v_line_2);
		ViewUtils.setHeight(vLine2, 1);
		ViewUtils.setTopMargin(vLine2, 65);
		ViewUtils.setBottomMargin(vLine2, 48);
		ViewUtils.setLeftMargin(vLine2, 38);
		ViewUtils.setRightMargin(vLine2, 38);
		

		TextView songTitle = (TextView) findViewById(R.id.tv_song_title);
		ViewUtils.setTopMargin(songTitle, 30);
		ViewUtils.setLeftMargin(songTitle, 38);
		ViewUtils.setTextSize(songTitle, 30);
		
		
		RelativeLayout rlytSong = (RelativeLayout) findViewById(R.id.rlyt_song);
		ViewUtils.setTopMargin(rlytSong, 58);
		
		songIcon = (ImageView) findViewById(R.id.iv_song);
		songIcon.setOnClickListener(this);
		ViewUtils.setWidth(songIcon, 258);
		ViewUtils.setHeight(songIcon, 258);

		discIcon = (ImageView) findViewById(R.id.iv_disc);
		discIcon.setOnClickListener(this);
		ViewUtils.setWidth(discIcon, 44);
		ViewUtils.setHeight(discIcon, 44);

		songNameText = (TextView) findViewById(R.id.tv_song_name);
		ViewUtils.setTextSize(songNameText, 38);
		ViewUtils.setTopMargin(songNameText, 40);
		
		songUserText = (TextView) findViewById(R.id.tv_song_user);
		ViewUtils.setTextSize(songUserText, 24);
		ViewUtils.setTopMargin(songUserText, 10);
		

		View vline3 = findViewById(R.id.v_line_3);
		ViewUtils.setHeight(vline3, 1);
		ViewUtils.setLeftMargin(vline3, 38);
		ViewUtils.setRightMargin(vline3, 38);
		ViewUtils.setTopMargin(vline3, 28);
		

		// The list lives inside the ScrollView. Its height is set in handleMessage from the row
		// count, so every row shows without the list scrolling on its own.
		songList = (ListView) findViewById(R.id.lv_music_special);
		songAdapter = new MusicMainRecommSongAdapter(this);

		ViewUtils.setLeftMargin(songList, 38);
		ViewUtils.setRightMargin(songList, 38);
		ViewUtils.setTopMargin(songList, 10);
		
		songList.setAdapter(songAdapter);
		songList.setOnItemClickListener(new SongItemClickListener(this));
		
		
		ImageView songMore = (ImageView) findViewById(R.id.iv_song_more);
		songMore.setOnClickListener(this);
		ViewUtils.setTopMargin(songMore, 20);
		ViewUtils.setRightMargin(songMore, 36);
		
		
		View vLine4 = findViewById(R.id.v_line_4);
		ViewUtils.setTopMargin(vLine4, 20);
		ViewUtils.setBottomMargin(vLine4, 48);
		ViewUtils.setLeftMargin(vLine4, 38);
		ViewUtils.setRightMargin(vLine4, 38);
			
	}

	/**
	 * Uses the application context. If albumList was not found, albumAdapter stays null and
	 * handleMessage skips setData for the strip.
	 */
	private void initAlbumAdapter(){
		if(albumList != null){
			albumAdapter = new MusicMainRecommAlbumAdapter(getApplication());
			albumList.setAdapter(albumAdapter);
		}
	}
	
	
	
	/**
	 * Hides the bar and sizes the scroll view to the screen minus the status bar and a 96 dp title
	 * bar. For example, 1920 px - 72 px - 288 px leaves 1560 px. It runs at startup, on resume
	 * when the player is inactive, and on progress event type 1.
	 */
	private void adjustContentHeight(){
		if(bottomBar != null && contentScroll != null){
			int screenHeight = DensityUtils.getScreenHeight(this.getApplication());
			int statusBarHeight = DensityUtils.getStatusBarHeight(this);
			int titleBarHeight = DensityUtils.dipToPx(getApplication(), 96);
			
			bottomBar.setVisibility(View.GONE);
			
			ViewUtils.setHeightPx(contentScroll, screenHeight - titleBarHeight - statusBarHeight);
		}
	}
	
	/**
	 * Like adjustContentHeight, but also reserves 94 dp for the bar and hooks the bar to the
	 * player.
	 */
	private void showBottomBar(){
		if(bottomBar != null && contentScroll != null){
			int screenHeight = DensityUtils.getScreenHeight(this.getApplication());
			int statusBarHeight = DensityUtils.getStatusBarHeight(this);
			int titleBarHeight = DensityUtils.dipToPx(getApplication(), 96);
			int bottomBarHeight = DensityUtils.dipToPx(getApplication(), 94);
			
			bottomBar.setVisibility(View.VISIBLE);

			// The bar shows as playing only when the player's state equals 1, the same value
			// onClick and onBackPressed test.
			bottomBar.onMusicStateRefresh(MusicPlayer.getInstance().getPlayState() == 1);
			bottomBar.refreshTitle();
			bottomBar.release();
			// Registering this activity makes the onPlay callbacks below drive the bar.
			MusicPlayer.getInstance().setPlayListener(this);
			
			ViewUtils.setHeightPx(bottomBar, bottomBarHeight);
			
			// For example, a 1920 px screen with a 72 px status bar, a 288 px title bar and a 282
			// px bottom bar gives 1920 - 288 - 72 - 282 = 1278 px.
			ViewUtils.setHeightPx(contentScroll, screenHeight - titleBarHeight - statusBarHeight - bottomBarHeight);
			
		}
	}
	

	private void initImageOptions(){
	    imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	    
	    // Both option sets cache in memory and on disk, downsample by powers of two, and decode as
	    // RGB_565. They show the default music drawable while loading, on failure and for an empty
	    // URI.
	    albumImageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageForEmptyUri(R.drawable.bg_music_default)
        .showImageOnFail(R.drawable.bg_music_default)
        .showImageOnLoading(R.drawable.bg_music_default)
	    .build();
	    
	    // Same as the album options plus a rounded displayer with a 129 dp radius, half of the 258
	    // size given to songIcon in initViews.
	    songImageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageForEmptyUri(R.drawable.bg_music_default)
        .showImageOnFail(R.drawable.bg_music_default)
        .showImageOnLoading(R.drawable.bg_music_default)
        .displayer(new RoundedBitmapDisplayer(DensityUtils.dipToPx(getApplication(), 129)))
	    .build();
	    
	}
	
	
	
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case -1171079:{
			if (msg.obj != null) {
				MusicHomeResp resp = (MusicHomeResp) msg.obj;
				if ("0".equals(resp.status)) {
					//加载成功
					hideNotNet();
					
					// Only the first page resets the strip list and the three slots. Later pages
					// add to them.
					if(pageNumber == 1){
						albumRecommendList.clear();;
						
						albumSlots[0] = null;
						albumSlots[1] = null;
						albumSlots[2] = null;
					}
					
					//=========专辑======================================================================
					if(resp.albumlist != null && resp.albumlist.length != 0){
						//专辑推荐
						recommendAlbum = findFeaturedAlbum(resp.albumlist);
						// A null featured album hides the big icon, its shadow and both texts.
						bindFeaturedAlbum(recommendAlbum);
						
						//固定专辑
						fillAlbumSlots(resp.albumlist);
						// fillAlbumSlots writes from slot 0 without clearing. If page 1 filled
						// three slots and page 2 has one type "3" album, slot 0 is replaced and
						// slots 1 and 2 keep their page 1 albums.
						bindAlbumSlots(albumSlots);
					
						//左滑专辑
						collectAlbumList(resp.albumlist);
						if(albumAdapter != null){
							albumAdapter.setData(albumRecommendList);
						}
						
						// The block is shown only when this response had albums. A missing or
						// empty albumlist hides it, even if earlier pages filled it.
						findViewById(R.id.rlyt_recomm_album).setVisibility(View.VISIBLE);
					} else{
						findViewById(R.id.rlyt_recomm_album).setVisibility(View.GONE);
					}
					
					
					//==========推荐单曲====================================================================================
					if(resp.singlelist != null && resp.singlelist.length != 0){
						//单曲推荐
						recommendSong = findFeaturedSong(resp.singlelist);
						bindFeaturedSong(recommendSong);

						collectRecommendSongs(resp.singlelist);
						if(songAdapter != null){
							songAdapter.setData(songRecommendList);
							// Each row is given 96 units of height. For example, 5 songs give 480.
							ViewUtils.setHeight(songList, 96*songRecommendList.size());
						}
							
						findViewById(R.id.rlyt_recomm_song).setVisibility(View.VISIBLE);
					} else{
						findViewById(R.id.rlyt_recomm_song).setVisibility(View.GONE);
					}
					
					
					//=======专栏===============================================================
					if(resp.columnlist != null && resp.columnlist.length != 0){
						// The array is copied into an ArrayList for the adapter. The header is
						// then refreshed for the gallery's current selection.
						ArrayList<ColumnListElem> lst = new ArrayList<ColumnListElem>();
						Collections.addAll(lst, resp.columnlist);
						
						columnAdapter.setData(lst);
						updateColumnHeader(columnGallery.getSelectedItemPosition());
						
						galleryIndicator.notifyDataSetChanged();
						
						columnLayout.setVisibility(View.VISIBLE);
						columnLine.setVisibility(View.VISIBLE);
					} else{
						columnLayout.setVisibility(View.GONE);
						columnLine.setVisibility(View.GONE);
					}
					

					// Tags are appended on every successful response, so the list grows across
					// pages.
					if(resp.taglist != null){
						Collections.addAll(tagList, resp.taglist);
					}
					
					// Only a successful response advances the page, so a later reloadNet asks for
					// the next page.
					pageNumber++;
					
					contentScroll.setVisibility(View.VISIBLE);
					
				}
			} else {
				// The no-network view is shown. reloadNet resends the request with the same page.
				showNotNet();
			}
			
			break;
		}
		}
		return false;
	}

	/**
	 * Clears first, then keeps the non-null entries with recommend_type "3" in their original
	 * order. A null array leaves the list empty.
	 */
	private void collectRecommendSongs(SingleListElem[] lst){
		songRecommendList.clear();
		
		if(lst != null){
			for(SingleListElem s : lst){
				if(s != null && s.recommend_type.equals("3")){
					songRecommendList.add(s);
				}
			}
		}
	}
	/**
	 * Returns the first non-null album with recommend_type "1", or null when there is none or the
	 * array is null.
	 */
	private AlbumListElem findFeaturedAlbum(AlbumListElem [] lst){
		AlbumListElem albumRecommend = null;
		
		if(lst != null){
			for(AlbumListElem s : lst){
				if(s != null && s.recommend_type.equals("1")){
					albumRecommend = s;
					break;
				}
			}
		}
		return albumRecommend;
	}
	/**
	 * INVISIBLE rather than GONE keeps the empty space, so the sections below do not move up.
	 */
	private void bindFeaturedAlbum(AlbumListElem recommendAlbum){
		if(recommendAlbum != null){
			imageLoader.displayImage(recommendAlbum.img_path, albumIcon, albumImageOptions);
			albumNameText.setText(recommendAlbum.name);
			albumUserText.setText(recommendAlbum.singer);
			
			albumIcon.setVisibility(View.VISIBLE);
			albumShadow.setVisibility(View.VISIBLE);
			albumNameText.setVisibility(View.VISIBLE);
			albumUserText.setVisibility(View.VISIBLE);
		} else{
			albumIcon.setVisibility(View.INVISIBLE);
			albumShadow.setVisibility(View.INVISIBLE);
			albumNameText.setVisibility(View.INVISIBLE);
			albumUserText.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Same rule as findFeaturedAlbum: the first non-null song with recommend_type "1", otherwise
	 * null.
	 */
	private SingleListElem findFeaturedSong(SingleListElem [] lst){
		SingleListElem songRecommend = null;
		
		if(lst != null){
			for(SingleListElem s : lst){
				if(s != null && s.recommend_type.equals("1")){
					songRecommend = s;
					break;
				}
			}
		}
		return songRecommend;
	}
	
	/**
	 * The disc icon is shown and hidden with the song, since tapping either one plays it.
	 */
	private void bindFeaturedSong(SingleListElem recommendSong){
		if(recommendSong != null){
			imageLoader.displayImage(recommendSong.img_path, songIcon, songImageOptions);
			
			songNameText.setText(recommendSong.name);
			songUserText.setText(recommendSong.singer);
			
			discIcon.setVisibility(View.VISIBLE);
			songIcon.setVisibility(View.VISIBLE);
			songNameText.setVisibility(View.VISIBLE);
			songUserText.setVisibility(View.VISIBLE);
		} else{
			discIcon.setVisibility(View.INVISIBLE);
			songIcon.setVisibility(View.INVISIBLE);
			songNameText.setVisibility(View.INVISIBLE);
			songUserText.setVisibility(View.INVISIBLE);
		}	
	}
	
	/**
	 * Copies type "3" albums into slots 0 to 2 in order. The break at i == 3 keeps the index
	 * inside the three-element array. Slots past the last match are left as they were.
	 */
	private void fillAlbumSlots(AlbumListElem [] lst){
		
		if(lst != null){
			int i= 0;
			for(AlbumListElem a : lst){
				if(a != null && a.recommend_type.equals("3")){
						albumSlots[i] = a;
						i++;
						
						if(i == 3)
							break;
				}
			}
		}

	}
	/**
	 * Works only on a length of exactly three and merely logs any other length. Each non-null slot
	 * loads into the picture, name and user views with the same index, and a null slot hides that
	 * row.
	 */
	private void bindAlbumSlots(AlbumListElem [] lst){
		
		if(lst != null){
			if(lst.length != 3){
				Log.e("ListenMusicActivity", "updateAlbumLst : Error lst length must be 3.");
			} else{

				for(int i=0; i<lst.length; i++){
					if(lst[i] != null){
						imageLoader.displayImage(lst[i].img_path, albumPics[i], albumImageOptions);
						albumNames[i].setText(lst[i].name);
						albumUsers[i].setText(lst[i].singer);
						
						albumPics[i].setVisibility(View.VISIBLE);
						albumNames[i].setVisibility(View.VISIBLE);
						albumUsers[i].setVisibility(View.VISIBLE);
					} else{
						albumPics[i].setVisibility(View.INVISIBLE);
						albumNames[i].setVisibility(View.INVISIBLE);
						albumUsers[i].setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	
	/**
	 * Shows the name and details of the column at position. A negative or out-of-range position is
	 * ignored; for example, with 4 columns, position 4 changes nothing.
	 */
	void updateColumnHeader(int position){
		if(columnAdapter != null){
			if(position < columnAdapter.getCount() && position >= 0){
				ColumnListElem item = (ColumnListElem) columnAdapter.getItem(position);
				if(item != null){
					if(columnTitleText != null)
						columnTitleText.setText(item.name);
					
					if(columnDetailsText != null)
						columnDetailsText.setText(item.details);
				}
			}
		}
	}
	
	
	/**
	 * Appends recommend_type "2" albums without clearing. handleMessage clears the list beforehand
	 * on page 1.
	 */
	private void collectAlbumList(AlbumListElem [] lst){
		
		if(lst != null){
			for(AlbumListElem a : lst){
				if(a.recommend_type.equals("2")){
					albumRecommendList.add(a);
				}
			}
			
		}
	}
	
	
	
	@Override
	protected void onResume() {
		// Runs each time the screen returns to the front, so after leaving the player screen the
		// bar reflects whether music is still active.
		super.onResume();
		
		if(MusicPlayer.getInstance().isActive()){
			showBottomBar();
			hideHomeMusicBar();
		}else{
			hideHomeMusicBar();
			adjustContentHeight();
		}
	}
	
	@Override
	public void onClick(View view) {
		// Dispatches on the view id. super.onClick still runs after every case, including after
		// finish().
		switch (view.getId()) {
		case R.id.btn_title_left:{
			// The player is stopped when the bar's pause was tapped and the state is not 1. The
			// back event is tracked with "1" here and with "2" in onBackPressed, which separates
			// the title button from the system back key.
			if(bottomBar.getPauseClicked() && (MusicPlayer.getInstance().getPlayState() != 1)){
				MusicPlayer.getInstance().stop(false);
			}
			
			StatisticsUtils.trackEvent(this, "musicrecommend_back", "1");
			finish();

			break;
		}
		case R.id.btn_title_right: {
			// Toggles the popup, anchored to the title bar.
			if(popupMenu != null){
				if(popupMenu.isShowing()){
					popupMenu.dismiss();
				}else{
					popupMenu.show(getTitleBar());
				}
			}
			break;
		}
		case R.id.iv_album_icon:
			// Tracking happens only when an album exists. openAlbumDetail ignores a null album.
			if(recommendAlbum != null){
				//统计专辑推荐专辑id
				StatisticsUtils.trackItemEvent(this, "musicrecommend_recommend1", recommendAlbum.album_id, "11");
			}
			
			openAlbumDetail(recommendAlbum);

			break;
		
		case R.id.rlyt_album_1:
		case R.id.iv_album_1_pic:
		case R.id.tv_album_1_name:
		case R.id.tv_album_1_user:{
			// The array itself is always allocated. Each row's case reads the slot with the row's
			// own index.
			if(albumSlots != null){
				if(albumSlots[0] != null){
					//统计专辑推荐专辑id
					StatisticsUtils.trackItemEvent(this, "musicrecommend_recommend3", albumSlots[0].album_id, "11");
				}
				
				openAlbumDetail(albumSlots[0]);
			}
			break;
		}
		case R.id.rlyt_album_2:
		case R.id.iv_album_2_pic:
		case R.id.tv_album_2_name:
		case R.id.tv_album_2_user:{
			//专辑 2
			if(albumSlots != null){
				if(albumSlots[1] != null){
					//统计专辑推荐专辑id
					StatisticsUtils.trackItemEvent(this, "musicrecommend_recommend3", albumSlots[1].album_id, "11");
				}
				
				openAlbumDetail(albumSlots[1]);
			}
			break;
		}
		case R.id.rlyt_album_3:
		case R.id.iv_album_3_pic:
		case R.id.tv_album_3_name:
		case R.id.tv_album_3_user:{
			//专辑 3
			if(albumSlots != null){
				if(albumSlots[2] != null){
					//统计专辑推荐专辑id
					StatisticsUtils.trackItemEvent(this, "musicrecommend_recommend3", albumSlots[2].album_id, "11");
				}

				openAlbumDetail(albumSlots[2]);
			}
			break;
		}

		
		case R.id.iv_album_more:
			// Albums are tracked with label "11" and songs with "3", the same labels the item
			// events use.
			StatisticsUtils.trackEvent(this, "musicrecommend_more", "11");
			startActivity(new Intent(getApplication(), AlbumListActivity.class));
			break;


		case R.id.iv_song:
		case R.id.iv_disc:
			// With click false, pos is unused, and only a featured song can start playback.
			playSong(false, -1);
			break;

		case R.id.iv_song_more:
			StatisticsUtils.trackEvent(this, "musicrecommend_more", "3");
			startActivity(new Intent(getApplication(), SingleSongActivity.class));
			break;


		default:
			break;
		}
		super.onClick(view);
	}
	
	/**
	 * Opens the album detail screen with the album's id, name and image path as extras. A null
	 * album does nothing.
	 */
	public void openAlbumDetail(AlbumListElem album){
		if(album != null){
		    Intent intent = new Intent();
		    intent.setClass(this, SongsAlbumDetailActivity.class);
		    intent.putExtra("mediaid", album.album_id);
		    intent.putExtra("key_album_title", album.name);
		    intent.putExtra("share_img_path", album.img_path);
		    
			startActivity(intent);
		}
	}
	
	/**
	 * The playlist is the featured song, if any, followed by the recommended songs. With click
	 * true, pos indexes songRecommendList and shifts by one when a featured song is present: pos 2
	 * becomes playlist index 3, or stays 2 without one. With click false, index 0 is chosen only
	 * when the featured song exists; otherwise nothing plays.
	 */
	public void playSong(boolean click, int pos){
		ArrayList<PlayBean> playlist = new ArrayList<PlayBean>();
		if(recommendSong != null)
			playlist.add(new PlayBean(recommendSong.single_id, recommendSong.src_path, "", 
					recommendSong.name, recommendSong.singer, 1, recommendSong.img_path));

		for(int i=0; i<songRecommendList.size();i++){
			playlist.add(new PlayBean(songRecommendList.get(i).single_id, songRecommendList.get(i).src_path, "", 
					songRecommendList.get(i).name, songRecommendList.get(i).singer, 1, songRecommendList.get(i).img_path));
		}
	
		PlayBean bean = null;
		
		if(click){
			if(recommendSong != null){
				bean = playlist.get(pos+1);
			} else{
				bean = playlist.get(pos);
			}
			
		} else{
			if(recommendSong != null)
				bean = playlist.get(0);	
		}
		
		// The event name tells list taps (single2_click) apart from the featured song (single1).
		if(bean != null){
			if(click){
				//统计播放单曲id
				StatisticsUtils.trackItemEvent(ListenMusicActivity.this, "musicrecommend_single2_click", bean.id, "3");
			} else{
				//统计推荐播放单曲id
				StatisticsUtils.trackItemEvent(ListenMusicActivity.this, "musicrecommend_single1", bean.id, "3");
			}
			
			
			startPlayback(this, playlist, bean);	
		}
		
	}
	
	@Override
	protected void reloadNet() {
		super.reloadNet();
		// Retries with the current pageNumber, which is the next page once one load has succeeded.
		requestMusicHome("" + pageNumber, requestKeyword, requestExtra);
	}
	@Override
	public int subContentViewId() {
		return R.layout.activity_listen_music;
	}

	
	@Override
	public void onEventMainThread(PlayProgressEvent event) {
		super.onEventMainThread(event);
		switch(event.getType()){
		case 0:{
			if(MusicPlayer.getInstance().isActive()){
				if(bottomBar.getVisibility() == View.VISIBLE){
					int progress = event.getValue();
					bottomBar.setBarProgress(progress);
					
					if(progress < 201 & progress > 0){
						bottomBar.onMusicStateChanged(true);
					}
				}
			}
			
			break;
		}
		case 1:
			adjustContentHeight();

			break;
		}
	}
	
	@Override
	public void onDoubleClick() {
		super.onDoubleClick();

		if(contentScroll != null){
			contentScroll.smoothScrollTo(0, 0);
		}
	}
	
	@Override
	public boolean onPlayStarted(PlayBean params) {
		bottomBar.onMusicStateChanged(true);
		bottomBar.refreshTitle();
		return false;
	}
	@Override
	public boolean onPlayResumed(PlayBean params) {
		bottomBar.onMusicStateChanged(true);
		return false;
	}
	@Override
	public boolean onPlayPaused(PlayBean params) {
		bottomBar.onMusicStateChanged(false);
		return false;
	}
	@Override
	public boolean onPlayStopped(PlayBean params) {
		bottomBar.onMusicStateChanged(false);
		return false;
	}
	@Override
	public boolean onPlayCompleted(PlayBean params, int sender, int recipient) {
		bottomBar.onMusicStateChanged(false);
		return false;
	}
	
	@Override
	public void onBackPressed() {
		if(bottomBar.getPauseClicked() && (MusicPlayer.getInstance().getPlayState() != 1)){
			MusicPlayer.getInstance().stop(false);
		}
		
		StatisticsUtils.trackEvent(this, "musicrecommend_back", "2");
		super.onBackPressed();
	}
	
	
	
	/**
	 * Static, so any context can start playback. It does nothing unless context and item are
	 * non-null and the list is non-empty. Otherwise it installs the list and modes, resets the
	 * player and selects the item by id.
	 */
	public static void startPlayback(Context context, ArrayList<PlayBean> playlist, PlayBean item){
    	if(playlist != null && !playlist.isEmpty() && item != null && context != null){
 		  	MusicPlayer.getInstance().setPlayList(playlist, false);
		    MusicPlayer.getInstance().setRepeatMode(1);
		    MusicPlayer.getInstance().setRandomMode(2);
		    MusicPlayer.getInstance().setPlayType(1);	
		    
		    if(!playlist.isEmpty()){
		    	MusicPlayer.getInstance().reset();
			    MusicPlayer.getInstance().setCurrentSong(item.id);
			    
			    // Any network type other than "wifi", "unknown" and "disconnect" counts as mobile.
			    // If the player asks for confirmation, the dialog gets the context and item and
			    // the method returns before play() and before the player screen opens.
			    String netType = NetworkUtils.getNetworkType(MainApplication.getInstance());
				if(!"wifi".equals(netType) && !"unknown".equals(netType) && !"disconnect".equals(netType)){
					// 移动网络下先确认再播放
					if(MusicPlayer.needsMobileNetworkConfirm()){
						DialogUtils.showConfirmDialog(context, true,  " ", "当前为手机网络，确认播放？", "容我三思", "有钱任性", null, new MobileDataPlayDialogListener(context, item));
						return;
					}
				}
				// Starts playback, then opens MusicPlayActivity with the item's id and image path.
				MusicPlayer.getInstance().play();
		    }

		    Intent i = new Intent();
		    i.setClass(context, MusicPlayActivity.class);
		    i.putExtra("mediaid", item.id);
		    i.putExtra("share_img_path", item.imgPath);
		    
			context.startActivity(i);

		}
	}
}
