/*
 * Shows a paged, tag-filterable grid of music albums, with a playback bar while the music player
 * is active. loadAlbums sends a page request and counts it as pending. handleMessage drops answers
 * counted as stale, replaces the list on page 1 or appends later pages, then advances page and
 * records whether another page exists. loadMore requests the next page only while one exists. A
 * MovieTagEvent restarts at page 1 with the new filter and marks requests still in flight as
 * stale. showMusicBar and adjustListHeight size the grid around the bar, and the player callbacks
 * keep the bar's play state current.
 */
package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.event.MovieTagEvent;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.GsonResponseObject.AlbumListElem;
import com.zalsalin.railwifi.network.GsonResponseObject.AlbumListResp;
import com.zalsalin.railwifi.network.GsonResponseObject.TagList;
import com.zalsalin.railwifi.network.request.MusicAlbumListRequest;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.FilterPopup;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.MusicPublicBarView;
import com.zalsalin.railwifi.view.PreLoadGridView;
import com.zalsalin.railwifi.view.PreLoadListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumListActivity extends TitleRootActivity implements MusicPlayListener,
		PreLoadListView.OnLoadMoreListener {

	MusicPublicBarView musicBar;
	PreLoadGridView gridView = null;
	com.zalsalin.railwifi.adapter.MusicMainRecommAlbumAdapter albumAdapter;
	List<AlbumListElem> albums = new ArrayList<AlbumListElem>();

	boolean hasNextPage = false;
	/**
	 * Next page number to request. It starts at 1, rises after each successful answer and is reset
	 * to 1 when the filter changes.
	 */
	int page = 1;
	/**
	 * The first request is sent with an empty tag id and filter type. A MovieTagEvent sets both.
	 */
	String tagId = "";

	private FilterPopup filterPopup;
	/**
	 * The same list object handed to the FilterPopup constructor. handleMessage refills it in
	 * place instead of replacing it.
	 */
	List<TagList> tagListSrc = new ArrayList<TagList>();
	private String filterType="";

	/** Requests sent and not answered yet, and how many of those belong to an earlier filter. */
	private int pendingRequests = 0;
	private int staleResponses = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setLeftButtonBackground(R.drawable.music_back_white);
		setRightButtonBackground(R.drawable.music_search_white);
		setTitleText("专辑");
		setTitleTextColor(0xffffffff);
		setTitleBarColor(0xff00deff);
		hideRightButton();

		loadAlbums(page + "", tagId,filterType);
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_all_album;
	}

	private void loadAlbums(String pageNumber, String tagId,String type) {
		MusicAlbumListRequest req = new MusicAlbumListRequest(pageNumber, tagId,type);
		// Counted before sending, so a filter change that comes before the answer knows this
		// request is in flight.
		pendingRequests++;
		req.sendRequest(new ListRequestCallback(this));
	}

	@Override
	public void onDoubleClick() {
		super.onDoubleClick();
		if(gridView!=null)
			gridView.smoothScrollToPosition(0);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// With an active player, the bar is shown and the grid shortened. Otherwise
		// adjustListHeight hides the bar and sets the grid height. The home music bar is hidden in
		// both cases.
		if (MusicPlayer.getInstance().isPlayerActive()) {
			showMusicBar();
			hideHomeMusicBar();
		}else{
			hideHomeMusicBar(); 
			adjustListHeight();
		}
	}
	
	@Override
	protected void onDestroy() {
		
		
        // Releases the filter popup before the base class finishes teardown.
        if(filterPopup != null){
        	filterPopup.release();
        }
        super.onDestroy();
	}

	private void initViews() {
		filterPopup = new FilterPopup(AlbumListActivity.this, tagListSrc,
				0xff00deff, 0xffffffff, 0xff3c3c3c, 0xffffffff, R.drawable.zjxq_ej_gd);

		gridView = (PreLoadGridView) findViewById(R.id.prgv_album);
		gridView.setPreLoadListener(this);

		ViewUtils.setMarginLeft(gridView, 38);
		ViewUtils.setMarginRight(gridView, 38);
		ViewUtils.setMarginTop(gridView, 66);
		gridView.setHorizontalSpacing(DensityUtils.dipToPx(getApplication(), 20));
		gridView.setVerticalSpacing(DensityUtils.dipToPx(getApplication(), 48));
		gridView.setOnItemClickListener(new ItemClickListener(this));

		musicBar = (MusicPublicBarView) findViewById(R.id.v_bottom);

		albumAdapter = new com.zalsalin.railwifi.adapter.MusicMainRecommAlbumAdapter(getApplication());
		gridView.setAdapter(albumAdapter);

	}

	// 藏音乐条
	private void adjustListHeight() {
		// Example: a screen of 1920, a status bar of 75, and 96 and 66 converting to 288 and 198
		// give a grid height of 1920 - 288 - 75 - 198 = 1359.
		int screenHeight = DensityUtils.getScreenHeight(getApplication());
		int statusBarHeight = DensityUtils.getStatusBarHeight(this);
		int topbarHeight = DensityUtils.dipToPx(getApplication(), 96);
		int tabHeight = DensityUtils.dipToPx(getApplication(), 66);

		musicBar.setVisibility(View.GONE);

		int gvHeight = screenHeight - topbarHeight - statusBarHeight - tabHeight;
		ViewUtils.setHeight(gridView, gvHeight);
	}

	// 显音乐条
	private void showMusicBar() {
		int screenHeight = DensityUtils.getScreenHeight(getApplication());
		int statusBarHeight = DensityUtils.getStatusBarHeight(this);
		int topbarHeight = DensityUtils.dipToPx(getApplication(), 96);
		int musicbarHeight = DensityUtils.dipToPx(getApplication(), 94);
		int tabHeight = DensityUtils.dipToPx(getApplication(), 66);

		musicBar.setVisibility(View.VISIBLE);
		ViewUtils.setHeight(musicBar, musicbarHeight);

		// With the same numbers plus a bar of 282, the grid gets 1359 - 282 = 1077.
		int gvHeight = screenHeight - topbarHeight - statusBarHeight - musicbarHeight - tabHeight;
		ViewUtils.setHeight(gridView, gvHeight);

		// The bar is drawn as playing only when getPlayState returns 1.
		musicBar.onMusicStateRefresh(MusicPlayer.getInstance().getPlayState() == 1);
		musicBar.refreshTitle();
		musicBar.updatePlayMode();

		// Registers this activity for player callbacks, which happens only on this path where the
		// bar is shown.
		MusicPlayer.getInstance().setPlayListener(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case -1171072:
			// The guard keeps the count from dropping below zero. Example: two requests in flight
			// when the filter changes give staleResponses 2, and with the new request
			// pendingRequests 3. The next two answers each lower both counts and are dropped; the
			// third is shown.
			if (pendingRequests > 0) {
				pendingRequests--;
			}
			// Answers to requests sent before the filter changed are dropped.
			if (staleResponses > 0) {
				staleResponses--;
				break;
			}
			if (msg.obj != null) {
				AlbumListResp albumListResp = (AlbumListResp) msg.obj;
				if ("0".equals(albumListResp.status)) {

					hideNotNet();
					// On page 1 the list is emptied before appending, so a first load or a new
					// filter replaces earlier albums.
					if (page == 1) {
						albums.clear();
						albumAdapter.setData(albums);
					}
					if (albumListResp.albumlist != null
							&& albumListResp.albumlist.length != 0) {
						Collections.addAll(albums, albumListResp.albumlist);
						albumAdapter.setData(albums);
					}

					// Another page exists only when isNextPage is exactly "1". Any other value, or
					// null, makes loadMore send nothing.
					hasNextPage = "1"
							.equals(albumListResp.isNextPage);
					// page advances only on status "0", so after a failure reloadNet asks for the
					// same page again.
					page++;

					// A response without a taglist leaves the current tags in place.
					if (albumListResp.taglist != null) {
						tagListSrc.clear();
						Collections.addAll(tagListSrc, albumListResp.taglist);
					}

					albumAdapter.notifyDataSetChanged();
					gridView.stopLoading();
					gridView.setHasNextPage(hasNextPage);
				} else {

					// A failure on the first page shows the no-network view. On later pages the
					// grid is set to state 1 and the albums already shown stay.
					if (page == 1) {
						showNotNet();
					} else {
						gridView.setState(1);
					}
				}
			} else {

				if (page == 1) {
					showNotNet();
				} else {
					gridView.setState(1);
				}
			}
			break;
		}
		return false;
	}
	
	public void onEventMainThread(MovieTagEvent event) {

		String title = "";
		// Example: tag "Pop" with sub tag "Live" gives the sub tag's id, the title "Pop-Live" and
		// filter type "2". Tag "全部" with no sub tag gives the tag's id, the title "专辑" and filter
		// type "1".
		if (event.subTagId != null) {
			tagId = event.subTagId;
			title = event.tagName+"-"+event.subTagName;
			filterType = "2";
		}else {
			tagId = event.tagId;
			title = "全部".equals(event.tagName)?"专辑":event.tagName;
			filterType = "1";
		}
		StatisticsUtils.trackEventWithParams(AlbumListActivity.this, "lk_tag", "label",
				tagId, "label2", "5");
		albums.clear();
		// Every request still unanswered now belongs to the old filter, so its answer will be
		// dropped. The new request is counted afterwards by loadAlbums.
		staleResponses = pendingRequests;
		page = 1;
		loadAlbums(page + "", tagId,filterType);
		setTitleText(title); 
	}

	@Override
	protected void reloadNet() {
		super.reloadNet();
		// Repeats the current page with the current filter. Because page only advances on success,
		// this is the page that failed.
		loadAlbums(page+"",tagId,filterType);
		
	}
	
	@Override
	public void onEventMainThread(PlayProgressEvent event) { 
		super.onEventMainThread(event);
		
		switch (event.getType()) {
		case 0:
			// Progress is applied only while the player is active and the bar is visible. A
			// percent from 1 to 200 also marks the bar as playing.
			if (MusicPlayer.getInstance().isPlayerActive() && musicBar.getVisibility() == View.VISIBLE) {
				int percent = event.getProgress();
				musicBar.setBarProgress(percent);
				if (percent > 0 & percent < 201) {
					musicBar.onMusicStateChanged(true);
				}
			}
			break;
		case 1:
			// Event type 1 hides the bar and restores the taller grid.
			adjustListHeight();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			// If the bar's pause was clicked and getPlayState is not 1, leaving marks the player
			// inactive. The back key does the same, and the two exits are tracked as "1" and "2".
			if (musicBar.getPauseClicked()&& MusicPlayer.getInstance().getPlayState() != 1) {
				MusicPlayer.getInstance().setActive(false);
			}
			StatisticsUtils.trackEvent(AlbumListActivity.this, "musiclist_back", "1");
			finish();
			break;
		case R.id.btn_title_right:
			// Toggles the filter popup: a second tap closes it.
			if(filterPopup!=null){
				if(filterPopup.isShowing()){
					filterPopup.dismiss();
				}
				else{
					filterPopup.show(getTitleBar());
				} 
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	@Override
	public boolean onPlay(PlayBean playBean) {
		musicBar.onMusicStateChanged(true);
		return false;
	}

	@Override
	public boolean onPrepared(PlayBean playBean) {
		musicBar.onMusicStateChanged(true);
		musicBar.refreshTitle();
		return false;
	}

	@Override
	public boolean onPause(PlayBean playBean) {
		musicBar.onMusicStateChanged(false);
		return false;
	}

	@Override
	public boolean onStop(PlayBean playBean) {
		musicBar.onMusicStateChanged(false);
		return false;
	}
	@Override
	public boolean onError(PlayBean playBean, int sourceId, int attachId) {
		musicBar.onMusicStateChanged(false);
		return false;
	} 


	@Override
	public void onBackPressed() {
		if (musicBar.getPauseClicked()&& MusicPlayer.getInstance().getPlayState() != 1) {
			MusicPlayer.getInstance().setActive(false);
		}
		StatisticsUtils.trackEvent(AlbumListActivity.this, "musiclist_back", "2");
		super.onBackPressed();

	}

	@Override
	public void loadMore() {
		// The page requested is the one after the last successful answer. Without a next page,
		// nothing is sent.
		if (hasNextPage) {
			loadAlbums(page + "", tagId,filterType);
		}
	}

}
