/*
 * Runs the game search screen. A keyword passed in the launch extras is searched at once;
 * otherwise saved search history is shown. A tag cloud of hot words from
 * SearchHotWordsRsp.getSearchHotWordsFromSP fills the idle state. Searches go through
 * SearchPresenterImpl, and results arrive in onSearchResult and onSearchError; DownloadManager
 * fills in each game's status before SearchResultAdapter gets the list. The activity is a download
 * listener from onCreate until onDestroy, and any status change redraws the whole list. Clicks on
 * the toolbar, edit text, tags and list rows go to separate listener classes that are handed this
 * activity.
 */
package com.zalsalin.gamecenter.app.search;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.model.download.manager.DownloadManager;
import com.zalsalin.gamecenter.model.download.manager.listener.DownloadItem;
import com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.event.SearchHotWordsEvent;
import com.zalsalin.gamecenter.model.entity.rsp.SearchHotWordsRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.utils.SearchHistoryUtils;
import com.zalsalin.gamecenter.widgets.ToolBar;
import com.zalsalin.gamecenter.widgets.tagview.TagItem;
import com.zalsalin.gamecenter.widgets.tagview.TagView;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity 
extends GameBaseActivity
implements SearchResultListener, DownloadListener {

	/**
	 * Holds the launch keyword untrimmed; onSearchResult trims it before passing it to the adapter
	 * as keyword.
	 */
	String searchContent;

	ToolBar toolBar;
	
	TagView tagView;
	
	LinearLayout noResultLayout;
	
	ListView resultListView;
	
	SearchResultAdapter adapter;

	/**
	 * Must not exceed the length of TagColors.COLORS, since loadHotWords indexes that array with i
	 * % tagColorCount.
	 */
	final int tagColorCount = 10;
	final String[] hotWords = new String[] {
			"一二三四五",
			"上山打老虎",
			"张三",
			"李四",
			"周一鸣",
			"吴二强",
			"孙经理",
			"阿飞飞",
			"Android",
			"iOS",
			"快使用双节棍",
			"哼哼哈嘿",
			"张三",
			"李四",
			"周一鸣",
			"吴二强",
			"孙经理",
			"阿飞飞",
			"Python",
			"note",
	};
	
	SearchPresenter presenter;
	
	List<GameInfo> gameList = new ArrayList<GameInfo>();
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_game_center_search;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			searchContent = bundle.getString("search_content_key");
		}
		// Registered before any search starts and removed in onDestroy.
		DownloadManager.getInstance().addListener(this);
		presenter = new SearchPresenterImpl(this, this);
		adapter = new SearchResultAdapter(this);
		
		toolBar = (ToolBar) findViewById(R.id.toolbar_game_center_search);
		tagView = (TagView) findViewById(R.id.tag_view_game_center_search);
		noResultLayout = (LinearLayout) findViewById(R.id.ll_game_center_search_no_result);
		resultListView = (ListView) findViewById(R.id.lv_game_center_search_result);
		
		resultListView.setOnItemClickListener(new SearchItemClickListener(this));
		
		EditText etSearch = toolBar.getEditTextInput();
		// Turns the keyboard action key into a search key, handled by SearchEditorActionListener.
		etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		etSearch.setKeyListener(TextKeyListener.getInstance());
		etSearch.setOnEditorActionListener(new SearchEditorActionListener(this, etSearch));
		etSearch.setOnClickListener(new SearchEditorClickListener(this));
		
		toolBar.setToolBarMode(ToolBar.ToolBarMode.SearchMode);
		toolBar.getNavigationBackButton().setOnClickListener(
				new SearchBackClickListener(this, etSearch));
		toolBar.getSearchInnerButton().setOnClickListener(
				new SearchButtonClickListener(this, etSearch));
		
		tagView.setOnTagClickListener(new SearchTagClickListener(this, etSearch));

		loadHotWords();
		
		showTagView();
		
		// A whitespace-only keyword passes isEmpty and is searched as "" after trimming. A null or
		// empty one shows history instead. Otherwise the trimmed text is shown with the cursor at
		// its end, logged as a recommend-search statistic, then searched.
		if (!TextUtils.isEmpty(searchContent)) {
			String content = searchContent.trim();
			etSearch.setText(content);
			etSearch.setSelection(content.length());
			com.zalsalin.railwifi.utils.StatisticsUtils.onEvent(getApplicationContext(), "game_search_recommend", content);
			presenter.search(content);
		} else {
			SearchHistoryUtils.showHistory(this);
		}
		
		resultListView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DownloadManager.getInstance().removeListener(this);
	}

	/**
	 * Rebuilds the tag cloud from the stored response whenever a hot words event arrives.
	 */
	public void onEventMainThread(SearchHotWordsEvent event) {
		loadHotWords();
	}
	
	private void loadHotWords() {
		// Tags are cleared first so repeated loads do not duplicate them; a null stored response
		// leaves the cloud empty.
		tagView.removeAllTags();
		SearchHotWordsRsp rsp = SearchHotWordsRsp.getSearchHotWordsFromSP();
		if (null != rsp) {
			List<String> list = rsp.getLabellist();
			for (int i=0; i < list.size(); i++) {
				// Colors cycle through the first ten entries; for example, the 13th tag (i = 12)
				// uses COLORS[2].
				tagView.addTag(createHotTag(list.get(i), TagColors.COLORS[i % tagColorCount]));
			}
		}
	}
	
	private TagItem createHotTag(String content, String color) {
		TagItem item = new TagItem(content);
		item.textColor = getResources().getColor(R.color.black_323232);
		item.backgroundColor = getResources().getColor(R.color.white);
		item.borderColor = getResources().getColor(R.color.white);
		item.height = 60;
		item.textSize = 16;
		item.lineSpacing = 1.1f;
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		item.tagColor = Color.parseColor(color);
		item.clickable = false;
		return item;
	}
	
	@Override
	public void onSearchResult(List<GameInfo> gameList) {
		// A null list is ignored and leaves the screen unchanged. An empty list brings back the
		// tags and the no-result layout and logs a no-result statistic.
		if (null != gameList) {
			this.gameList = gameList;
			if (this.gameList.size() > 0) {
				hideNoResult();
				hideTagView();
			} else {
				com.zalsalin.railwifi.utils.StatisticsUtils.onEvent(getApplicationContext(), "game_search_noresult", searchContent);
				showTagView();
				showNoResult();
			}
			// Download states are filled in before the adapter gets the list, so rows draw with
			// current status.
			DownloadManager.getInstance().updateGameStatus(this.gameList);
			adapter.setKeyword(searchContent.trim());
			adapter.setData(this.gameList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void showNetworkError(boolean isShowAnim) {
	}

	@Override
	public void showProgressDialog() {
		DialogUtils.showLoading(this);
	}

	@Override
	public void dismissProgressDialog() {
		DialogUtils.dismissLoading();
	}

	public void showNoResult() {
		noResultLayout.setVisibility(View.VISIBLE);
	}
	
	public void hideNoResult() {
		noResultLayout.setVisibility(View.GONE);
	}
	
	public void showTagView() {
		tagView.setVisibility(View.VISIBLE);
	}
	
	public void hideTagView() {
		tagView.setVisibility(View.GONE);
	}
	
	@Override
	public void onSearchError(LKException exception) {
		// Only the no-result layout changes; the tag view and result list keep their previous
		// state.
		showNoResult();
	}

	@Override
	public void onProgress(DownloadItem object, float progress) {
	}

	@Override
	public void onStatusChanged(DownloadItem object, int status) {
		// Any status change redraws every row; progress updates in onProgress are ignored.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onInstalledCountChanged(int installedGameCount) {
	}

}
