/*
 * Shows a paged list of single songs with a tag filter menu and a bottom music bar that reflects
 * the shared MusicPlayer. loadSongs sends a request for the current page, keyword and search type,
 * and the list response is handled in handleMessage. That handler builds the tag menu once,
 * appends the results to two parallel lists, updates the list footer state and advances the page
 * counter. refreshSongStates then copies the player's current state onto the matching row.
 * Choosing a tag resets the page to 1 and reloads, and a page value of 1 makes the handler clear
 * the old results.
 */
package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.SingleSongAdapter;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.SingleSongListRequest;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.EmptyViewHelper;
import com.zalsalin.railwifi.utils.PlayerController;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.TagGroup;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.MusicPublicBarView;
import com.zalsalin.railwifi.view.PreLoadListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SingleSongActivity extends TitleRootActivity implements MusicPlayListener, PlayerController.TagSelectListener, PreLoadListView.OnLoadMoreListener{
	PreLoadListView listView;
	SingleSongAdapter adapter;
	MusicPublicBarView musicBar;
	/**
	 * songs and songItems are kept index-aligned: the item at position i in songItems is built
	 * from the entry at position i in songs. refreshSongStates relies on this to match rows to
	 * song ids.
	 */
	List<GsonResponseObject.SingleListEle> songs = new ArrayList<GsonResponseObject.SingleListEle>();
	List<SingleSongAdapter.SongItem> songItems = new ArrayList<SingleSongAdapter.SongItem>();

	/**
	 * This is the next page to request. It starts at 1 and goes up only after a successful
	 * response, so a value of 1 means the next response replaces the list instead of appending to
	 * it.
	 */
	int page = 1;
	String keyword = "";
	boolean hasNextPage = false;
	
    private RelativeLayout listContent;
    
    /**
     * Empty when no keyword is set, and "2" when a keyword is set, as assigned in
     * onKeywordChanged.
     */
    private String searchType = "";
    
    /**
     * Created lazily from the first successful response that carries tags, and then reused for the
     * life of the screen.
     */
    PlayerController tagMenu = null;
    
    EmptyViewHelper emptyView = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();

		setLeftButtonBackground(R.drawable.music_back_white);
		setRightButtonBackground(R.drawable.music_search_white);
		setTitleText("单曲");
		setTitleTextColor(0xffffffff);
		setTitleBarColor(0xff00deff);
		
		// The first load asks for page 1 with an empty keyword and an empty search type.
		loadSongs(page+"", keyword, searchType);
	}

	@Override
	protected void onDestroy() {
		if (tagMenu != null){
			tagMenu.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onDoubleClick() {
		super.onDoubleClick();
		if (listView != null){
			listView.smoothScrollToPosition(0);
		}
	}

	private void hideMusicBarLayout() {
		if (musicBar != null && listContent != null) {
			// The list height is the screen minus the status bar and a 96dp title area. For
			// example, a 1920px screen with a 75px status bar at density 3 gives 1920 - 288 - 75 =
			// 1557px.
			final int screenHeight = DensityUtils.getScreenHeight(this.getApplication());
			final int top = DensityUtils.getStatusBarHeight(this);
			final int titleHeight = DensityUtils.dip2px(this.getApplication(), 96);
			musicBar.setVisibility(View.GONE);
			ViewUtils.setHeight(listContent,
					(screenHeight - titleHeight - top));
		}
	}
	
	private void showMusicBar() {
		if (musicBar != null && listContent != null) {
			final int screenHeight = DensityUtils.getScreenHeight(this.getApplication());
			final int top = DensityUtils.getStatusBarHeight(this);
			final int titleHeight = DensityUtils.dip2px(this.getApplication(), 96);
			// The bar takes 94dp, which is 282px at density 3, so the list in the example above
			// shrinks to 1275px.
			final int barHeight = DensityUtils.dip2px(this.getApplication(), 94);
			musicBar.setVisibility(View.VISIBLE);
			MusicPlayer player = MusicPlayer.getInstance();
			musicBar.onMusicStateRefresh(player
					.getPlayState() == 1);
			musicBar.refreshTitle();
			// Applies the bar height before the list height, so that the two together fill the
			// space under the title.
			musicBar.release();
			// the list takes the space left below the title bar and above the music bar
			ViewUtils.setHeight(musicBar,barHeight);
			ViewUtils.setHeight(listContent,
					(screenHeight - titleHeight - top - barHeight));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MusicPlayer player = MusicPlayer.getInstance();
		// The play listener is registered only while the player has started. Otherwise the bar is
		// hidden and the list gets the full height.
		if (player.isStarted()) {
			showMusicBar();
			player.setPlayListener(SingleSongActivity.this);
			hideHomeMusicBar();
		} else {
			hideHomeMusicBar();
			hideMusicBarLayout();
		}
		// Runs on every resume because playback may have changed while another screen was in
		// front.
		refreshSongStates();
	}
	
	private void initViews(){
		listView = (PreLoadListView) findViewById(R.id.prlv_single_song);
		listView.setPreLoadListener(this);
		musicBar = (MusicPublicBarView) findViewById(R.id.v_bottom);
		listContent = (RelativeLayout)findViewById(R.id.rlyt_list_content);
		
		musicBar.getBarHeight();
		listView.setDividerHeight(1);
		listView.setLoadOffset(5);
		listView.setOnItemClickListener(new SingleSongItemClickListener(this));
		
		emptyView = new EmptyViewHelper(findViewById(R.id.inc_choose_empty));
		emptyView.init();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			// single song list response
			case -1171069:
				if (msg.obj != null) {
					final GsonResponseObject.SingleListResp tmp = (GsonResponseObject.SingleListResp) msg.obj;
					// Only a status of "0" counts as success. Any other status, or a null payload,
					// goes to the failure branches below.
					if ("0".equals(tmp.status)) {
						hideNotNet();
						/*
						 * 加入tag筛选菜单
						 */
						
						if (tmp.taglist != null && tmp.taglist.length != 0 && tagMenu == null) {
							PlayerController.TagFilterStyle filter = new PlayerController.TagFilterStyle();
							filter.selectedColor = -9967617;
							filter.textColor = -12632253;
							filter.backgroundColor = -1;
							filter.labelColor = -12632253;
							filter.iconColor = -12632253;
							filter.dividerColor = -1052689;
							filter.dividerWidth = 1;
							tagMenu = new PlayerController(this, getTitleBar(), filter, tmp.taglist);
							if (listView != null) {
								final LinearLayout tmpLayout = tagMenu.getHeaderView();
								listView.addHeaderView(tmpLayout);
								listView.setOnOutScrollChangeListener(tagMenu);
								tagMenu.setListView(listView);
								tagMenu.setTriggerButton(getRightButton());
								tagMenu.setColumnCount(3);
								tagMenu.setTagSelectListener(SingleSongActivity.this);
							}
						}
						
						if(adapter == null){
							adapter = new SingleSongAdapter(getApplication());
							listView.setAdapter(adapter);
						}
						
						// A first-page response replaces earlier results, whether it comes from
						// the initial load or from a keyword change.
						if(page == 1){
							songItems.clear();
							adapter.setData(songItems);
							songs.clear();
						}
						// Only the exact string "1" enables further paging. A missing or different
						// value stops the list from asking for more.
						hasNextPage = "1".equals(tmp.isNextPage);
						if (tmp.singlelist != null && tmp.singlelist.length != 0) {
							Collections.addAll(songs, tmp.singlelist);
							List<GsonResponseObject.SingleListEle> tmpEle = new ArrayList<GsonResponseObject.SingleListEle>();
							Collections.addAll(tmpEle, tmp.singlelist);
							for(int i = 0; i < tmp.singlelist.length ; i++){
								SingleSongAdapter.SongItem item = new SingleSongAdapter.SongItem();
								item.imgPath = tmpEle.get(i).img_path;
								item.name = tmpEle.get(i).name;
								item.singer = tmpEle.get(i).singer;
								item.singleId = tmpEle.get(i).single_id;
								songItems.add(item);
							}
							adapter.setData(songItems);
						} else if (songs.isEmpty()) {
							emptyView.show(tagMenu);
						}

						listView.setHasNextPage(hasNextPage);
						listView.stopLoading();
						
						// The page advances after every successful response, including one with no
						// songs.
						page++;
						
						refreshSongStates();
					} else {
						// A failure on the first page shows the no-network screen. A failure on a
						// later page only sets the list state and keeps the rows already shown.
						if(page == 1){
							showNotNet();	
						}else{
							listView.setState(1);
						}
					}
				} else {
					if(page == 1){
						showNotNet();
					}else{
						listView.setState(1);
					}
				}
				break;
			default:
				break;
		}
		return false;
	}
	
	@Override
	public int subContentViewId() {
		return R.layout.activity_single_song;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			// If the user paused from the bar and the player's state is not 1, resuming is turned
			// off before the screen closes. onBackPressed repeats this with a different statistics
			// value.
			if (musicBar.getPauseClicked()
					&& MusicPlayer.getInstance().getPlayState() != 1) {
				MusicPlayer.getInstance().setResumable(false);
			}
			StatisticsUtils.onEvent(this,
					"musicsinglelist_back", "1");
			SingleSongActivity.this.finish();
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onEventMainThread(PlayProgressEvent tmp) {
		super.onEventMainThread(tmp);
		switch (tmp.getType()) {
		case 0:
			if (MusicPlayer.getInstance().isStarted() && musicBar.getVisibility() == View.VISIBLE) {
				final int progress = tmp.getProgress();
				musicBar.setBarProgress(progress);
				// The bar is marked as playing only for progress values from 1 to 200. Both
				// comparisons are always evaluated because of the single &.
				if (progress < 201 & progress > 0) {
					musicBar.onMusicStateChanged(true);
				}
			}
			break;
		case 1:
			hideMusicBarLayout();
			break;

		default:
			break;
		}
		// Row states are refreshed for every event type, including types the switch ignores.
		refreshSongStates();
	}
	
	@Override
	protected void reloadNet() {
		super.reloadNet();
		// The page was not advanced on failure, so a retry requests the same page again.
		loadSongs(page+"", keyword, searchType);
	}

	/**
	 * Applies only when the player's play type is 1. The row whose single_id equals the playing id
	 * gets the player's state, and every other row gets 3. For example, with ids [a, b], b playing
	 * and state s, the rows become [3, s]. The adapter is refreshed even when the play type is not
	 * 1.
	 */
	final void refreshSongStates(){
		if(songItems != null && songs != null){
			if (MusicPlayer.getInstance().getPlayType() == 1) {
				final String id = MusicPlayer.getInstance().getPlayingId();
				final int state = MusicPlayer.getInstance().getPlayState();
				for (int i = 0; i < songs.size(); i++) {
					// Stops at the shorter of the two lists in case they ever differ in length.
					if ((i >= songs.size()) || (i >= songItems.size())) {
						break;
					}
					final GsonResponseObject.SingleListEle tmp = songs.get(i);
					if (tmp != null) {
						if (tmp.single_id.equals(id)) {
							songItems.get(i).playState = state;
						} else {
							songItems.get(i).playState = 3;
						}
					}
				}
			}
			if(adapter != null){
				adapter.setData(songItems);
			}
		}	
	}

	@Override
	public boolean onPlayStarted(PlayBean tmp) {
		musicBar.onMusicStateChanged(true);
		musicBar.refreshTitle();
		refreshSongStates();
		return false;
	}

	@Override
	public boolean onPlayResumed(PlayBean tmp) {
		musicBar.onMusicStateChanged(true);
		refreshSongStates();
		return false;
	}

	@Override
	public boolean onPlayStopped(PlayBean tmp) {
		musicBar.onMusicStateChanged(false);
		refreshSongStates();
		return false;
	}

	@Override
	public boolean onPlayError(PlayBean tmp) {
		musicBar.onMusicStateChanged(false);
		refreshSongStates();
		return false;
	}

	@Override
	public boolean onPlayProgress(PlayBean tmp, int currentTime, int duration) {
		// Every progress callback sets the bar to the non-playing state and then refreshes the
		// rows.
		musicBar.onMusicStateChanged(false);
		refreshSongStates();
		return false;
	}
	
	@Override
	public void onStateChanged(boolean playing) {

	}

	
	@Override
	public void onBackPressed() {
		if (musicBar.getPauseClicked()
				&& MusicPlayer.getInstance().getPlayState() != 1) {
			MusicPlayer.getInstance().setResumable(false);
		}
		StatisticsUtils.onEvent(this,
				"musicsinglelist_back", "2");
		super.onBackPressed();
	}

	@Override
	public void loadMore() {
		loadSongs(page+"", keyword, searchType);
	}
	
	@Override
	public void onKeywordChanged(List<TagGroup.TagItem> previousTag, String keyword) {
		Log.d("SingleSongActivity", "param value is :" + keyword);
		
		// Resets the list for a new filter: the rows are cleared at once, and the search type
		// follows the keyword (empty or "2"). The right button shows a different icon while a
		// keyword is active.
		emptyView.bind(tagMenu, this);
		if (TextUtils.isEmpty(keyword)){
			setRightButtonBackground(R.drawable.music_search_white);
		}
		else{
			setRightButtonBackground(R.drawable.dnw_yxtxqy_fl_white_1080);
		}
		songItems.clear();
		if(adapter != null){
			adapter.setData(songItems);
		}
				
		this.keyword = keyword;
		if (TextUtils.isEmpty(this.keyword)) {
			searchType = "";
		} else {
			searchType = "2";
		}
		// Going back to page 1 makes the response handler clear songs as well as songItems before
		// it appends the new results.
		page = 1;
		listView.startLoading();
		emptyView.hide();
		loadSongs(page+"", this.keyword, searchType);
	}
	
	
    /**
     * The page number, keyword and search type are all passed as strings. The response is handled
     * by SingleSongListCallback, which is given this activity.
     */
    private void loadSongs(final String page, final String keywords,
            final String mType){
    	
        final SingleSongListRequest request = new SingleSongListRequest(page, keywords,
                mType);
        request.sendRequest(new SingleSongListCallback(this));
	}
}
