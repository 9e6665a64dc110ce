/*
 * Title bar view that switches between a title and a search field, opens the search and
 * download-manager screens on taps, and shows a badge with the number of download tasks. It
 * inflates its layout into itself in the constructor. While attached to a window it is registered
 * with the EventBus and the DownloadManager, and it unregisters on detach. Download-count
 * callbacks and SearchHotWordsEvent keep the badge and the search hint current. The search field
 * takes no typing and acts as a button, with a random hot word as its hint.
 */
package com.zalsalin.gamecenter.widgets;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.management.download.DownloadManagerActivity;
import com.zalsalin.gamecenter.app.search.SearchActivity;
import com.zalsalin.gamecenter.model.download.manager.DownloadManager;
import com.zalsalin.gamecenter.model.download.manager.task.DownloadListener2;
import com.zalsalin.gamecenter.model.download.manager.task.DownloadTask;
import com.zalsalin.gamecenter.model.entity.event.SearchHotWordsEvent;
import com.zalsalin.gamecenter.model.entity.rsp.SearchHotWordsRsp;
import com.zalsalin.gamecenter.utils.NetworkUtil;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Random;

/**
 * 标题工具条.
 * 
 * 
 */
public class ToolBar extends RelativeLayout implements View.OnClickListener, DownloadListener2 {
	/**
	 * Cap for the badge: any count above this is shown as 99.
	 */
	final int maxBadgeCount = 99;

	public static interface SearchViewListener {
	}

	public static enum ToolBarMode {
		TitleMode, SearchMode
	}

	private RelativeLayout searchLayout;
	private RelativeLayout downloadLayout;

	private EditText searchInput;

	private ImageView navigationBackButton;
	private ImageView searchButton;
	private ImageView searchInnerButton;
	private ImageView downloadButton;

	private TextView downloadCountText;
	private TextView titleText;

	private SearchViewListener searchViewListener;

	public void setSearchViewListener(SearchViewListener searchViewListener) {
		this.searchViewListener = searchViewListener;
	}

	public ToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.toolbar, this);
		initViews();
	}

	private void initViews() {
		navigationBackButton = (ImageView) this.findViewById(R.id.iv_toolbar_navigation_back);
		searchButton = (ImageView) this.findViewById(R.id.iv_toolbar_search_button);
		downloadCountText = (TextView) this.findViewById(R.id.tv_toolbar_download);
		downloadButton = (ImageView) this.findViewById(R.id.iv_toolbar_download);
		titleText = (TextView) this.findViewById(R.id.tv_toolbar_title);

		searchInput = (EditText) this.findViewById(R.id.et_toolbar_search_input);
		searchInnerButton = (ImageView) this.findViewById(R.id.iv_toolbar_search_inner);

		searchLayout = (RelativeLayout) this.findViewById(R.id.rl_toolbar_search_layout);
		downloadLayout = (RelativeLayout) this.findViewById(R.id.rl_download_layout);

		// Sets the badge from the current task count before the view is attached;
		// onAttachedToWindow does this again.
		onDownloadCountChanged(DownloadManager.getInstance().getDownloadTasks().size());

		// With no key listener the field accepts no typed input, so tapping it only triggers
		// onClick.
		searchInput.setKeyListener(null);

		navigationBackButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		searchInput.setOnClickListener(this);
		searchInnerButton.setOnClickListener(this);
		loadHotWordHint();
	}
	
	/**
	 * Delivered on the main thread by EventBus while the bar is registered from
	 * onAttachedToWindow, and picks a new hint from the saved hot words.
	 */
	public void onEventMainThread(SearchHotWordsEvent event) {
		loadHotWordHint();
	}

	public void loadHotWordHint() {
		// If no reply is saved, the hint is cleared; a saved reply with a null or empty list
		// leaves the previous hint in place.
		hotWords = SearchHotWordsRsp.getSearchHotWordsFromSP();
		if (hotWords == null) {
			searchInput.setHint(null);
		} else {
			List<String> list = hotWords.getSearchlist();
			if (list != null && list.size() > 0) {
				Random random = new Random();
				// nextInt(size) yields 0 to size - 1, so with 5 words any index from 0 to 4 can be
				// picked on each load.
				String word = list.get(random.nextInt(list.size()));
				searchInput.setHint(word);
			}
		}
	}

	private SearchHotWordsRsp hotWords;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);
		DownloadManager.getInstance().addListener(this);
		// Refreshed on attach because count changes that happen while detached are not delivered
		// to this listener.
		onDownloadCountChanged(DownloadManager.getInstance().getDownloadTasks().size());
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pairs with the registration on attach, so the bar stays registered only while it is
		// attached.
		EventBus.getDefault().unregister(this);
		DownloadManager.getInstance().removeListener(this);
		super.onDetachedFromWindow();
	}

	public void setToolBarMode(ToolBarMode mode) {
		switch (mode) {
		case TitleMode:
			titleText.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
			break;
		//去搜索框
		case SearchMode:
			titleText.setVisibility(View.GONE);
			// SearchMode also hides the search button, and TitleMode does not show it again.
			searchButton.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		this.titleText.setText(title);
	}
	
	/**
	 * 隐藏后退按钮
	 */
	public void hideNavigationBack(){
		this.navigationBackButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 隐藏搜索按钮
	 */
	public void hideSearchButton(){
		this.searchButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 隐藏下载布局
	 */
	public void hideDownloadLayout(){
		// Also clears clickability; the layout keeps its space because it is INVISIBLE rather than
		// GONE.
		downloadLayout.setClickable(false);
		downloadLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		if(NetworkUtil.shouldBlockClick()){
			return;
		}
		Intent intent;
		switch (v.getId()) {
			// 点击搜索
			case R.id.iv_toolbar_search_button: {
				StatisticsUtils.onEvent(getContext(), "game_search_icon");
				intent=new Intent(getContext(), SearchActivity.class);
				getContext().startActivity(intent);
			}
				break;
			// 搜索按钮点击
			case R.id.iv_toolbar_search_inner: {
				intent=new Intent(getContext(), SearchActivity.class);
				// Passes getInputString() under "search_content_key"; the other two search entries
				// open SearchActivity without it.
				intent.putExtra("search_content_key", getInputString());
				getContext().startActivity(intent);
			}
				break;
			// 搜索框点击
			case R.id.et_toolbar_search_input: {
				intent=new Intent(getContext(), SearchActivity.class);
				getContext().startActivity(intent);
			}
				break;
	
			// 跳转下载管理
			case R.id.rl_download_layout: {
				StatisticsUtils.onEvent(getContext(), "game_down_listbutton");
				intent = new Intent(getContext(), DownloadManagerActivity.class);
				getContext().startActivity(intent);
			}
				break;
			default:
				break;
		}
	}

	/**
	 * Status and progress updates are ignored, and only the task count drives this bar.
	 */
	@Override
	public void onStatusChanged(DownloadTask arg0, int arg1) {
	}
	@Override
	public void onProgress(DownloadTask arg0, float arg1) {
	}
	//下载个数提示
	@Override
	public void onDownloadCountChanged(int progrss) {
		// Shows the number in place of the icon when tasks exist; for example, 150 tasks show
		// "99", and 0 tasks show the plain icon.
		if(progrss > 0) {
			downloadCountText.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.INVISIBLE);
			if(progrss > maxBadgeCount) {
				progrss = 99;
			}
			downloadCountText.setText(String.valueOf(progrss));
		} else {
			downloadCountText.setVisibility(View.GONE);
			downloadButton.setVisibility(View.VISIBLE);
		}
		
	}

	public String getInputString() {
		String ret = searchInput.getText().toString();
		// An empty field falls back to the hint, so with a hot-word hint and nothing typed that
		// word is returned; with no hint either, the empty text itself is returned.
		if (TextUtils.isEmpty(ret)) {
			CharSequence hint = searchInput.getHint();
			if (hint != null) {
				ret = hint.toString();
			}
		}
		return ret;
	}
	
	public EditText getEditTextInput() {
		return searchInput;
	}

	public RelativeLayout getSearchLayout() {
		return searchLayout;
	}

	public ImageView getNavigationBackButton() {
		return navigationBackButton;
	}

	public ImageView getSearchButton() {
		return searchButton;
	}

	public ImageView getSearchInnerButton() {
		return searchInnerButton;
	}

	public ImageView getDownloadButton() {
		return downloadButton;
	}

	public TextView getTitleTextView() {
		return titleText;
	}
}
