/*
 * Shows a paged grid of games for one label, optionally topped by a row of category labels decoded
 * from an intent extra. onCreate reads the extras, builds the views, then asks the presenter for
 * the first page, either by category (label id plus pageNum) or by label. The presenter answers
 * through the TemplateListView callbacks, which append to gameList and switch the grid's load-more
 * state. The grid calls loadMore for further pages, and reload empties the list and resets the
 * presenter before loading again. The activity listens to the download manager from initViews
 * until onDestroy and redraws the grid on task state changes.
 */
package com.zalsalin.gamecenter.app.recommend.template;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.model.download.core.DownloadManager;
import com.zalsalin.gamecenter.model.download.core.base.DownloadListener2;
import com.zalsalin.gamecenter.model.download.core.base.DownloadTask;
import com.zalsalin.gamecenter.model.entity.CategoryInfo;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.gamecenter.widgets.HorizontalElementView;
import com.zalsalin.gamecenter.widgets.ToolBar;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.view.PreLoadGridView;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GameTemplateActivity extends GameBaseActivity implements TemplateListView, DownloadListener2, PreLoadListView.OnLoadMoreListener{
	PreLoadGridView gridView;
    GameTemplateAdapter adapter;
    ToolBar toolBar;
    
    TemplatePresenter presenter;
    private LoadingView loadingView;

    String labelId;
    String templateName;
    String templateId;
    private HorizontalElementView topLabelsView;
    Button actionButton;
    
    int childIndex;
    boolean isChannel;
	private String categoryJson;
    
    /**
     * Shared with the adapter, which receives this same list in initViews, so addAll followed by
     * notifyDataSetChanged is what makes new games appear.
     */
    List<GameInfo> gameList = new ArrayList<GameInfo>();
    boolean loading = false;
    /**
     * Page passed to loadCategoryGames; readIntentExtras sets it to "1" or "2" depending on the
     * preselected child.
     */
    String pageNum = "1";
    String categoryName = "";
	private String sourceTag= "";
	private String sourceSuffix = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new GameTemplatePresenter(getApplicationContext(), this);
		
        labelId = getIntent().getStringExtra("label_id");
		// readIntentExtras may replace this with "h" or "i", so it must be assigned before that
		// call and before initViews hands the tag to the adapter.
		sourceTag = labelId; // 标签号作为sourceTag
        templateName = getIntent().getStringExtra("name");
        templateId  = getIntent().getStringExtra("template_id");
        // A missing template id falls back to "1", which columnCount maps to a single column, so
        // initViews always has a value to parse.
        if(TextUtils.isEmpty(templateId)) {
        	templateId = "1";
        }
        
        // Must run before initViews, which passes sourceTag and sourceSuffix to the adapter, and
        // before the loading branch, since it decides category mode and pageNum.
        readIntentExtras();
        
        initViews();
        
        // Defaults to the label id. The branches below override it, and onPause picks its page id
        // by the same rules.
        presenter.setPageTag(labelId); 
    	// With no label id nothing is requested and the grid stays empty.
    	if(!TextUtils.isEmpty(labelId)) {
	    	if(isCategoryMode()) {
	    		presenter.setPageTag("h"); // 分类列表页标签
	    		presenter.loadCategoryGames(labelId, pageNum);
	    	} else {
	    		if(isChannel) {
		    		presenter.setPageTag("g"); // 频道列表页标签
	    		}
	    		presenter.loadGames(labelId); 
	    	}
    	}
        
    }
	
	@Override
	public void onResume() {
		super.onResume();
		
		StatisticsUtils.onPageStart(this, "game_pageview", this.labelId);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Picks its id by the same rules onCreate uses for the page tag; the end event is skipped
		// when the resulting id is empty.
		String pageId = this.labelId;
		if(isCategoryMode()) {
			pageId = "h";
		} else if(isChannel) {
			pageId = "g";
		}
		if(!TextUtils.isEmpty(pageId))
			StatisticsUtils.onPageEnd(this, "game_pageview", pageId);
	}
	
	@Override
    public int getLayoutId() {
        return R.layout.activity_gamecenter_template;
    }
	
    private void initViews() {
    	DownloadManager.getInstance().addListener(this);
    	// The template index sets the grid's column count and is also handed to the adapter.
    	int templateIndex = Integer.valueOf(templateId);
    	int columnNum = columnCount(templateIndex);
    	toolBar = (ToolBar)findViewById(R.id.toolbar_recommend);
    	toolBar.setToolBarMode(ToolBar.ToolBarMode.TitleMode);
    	toolBar.setTitle(templateName);
    	toolBar.getNavigationBackButton().setOnClickListener(new BackClickListener(this));
    	
    	loadingView = (LoadingView)findViewById(R.id.loadingView);
    	loadingView.setOnReLoadListener(new ReloadClickListener(this));
    	
        gridView = (PreLoadGridView)findViewById(R.id.game_template_list);
        gridView.setNumColumns(columnNum);
        adapter = new GameTemplateAdapter(this, templateIndex, gameList, sourceTag);
        adapter.setSourceSuffix(sourceSuffix);
    	gridView.setAdapter(adapter);
    	gridView.setPreLoadListener(this);
    }
    
	@Override
	public void showGames(List<GameInfo> games) {
		AppLogger2.log("refresh the gridview");
		// A null or empty page re-enables the load-more footer and shows the empty state only when
		// nothing was loaded before, so an empty later page leaves earlier games on screen.
		if (adapter == null || games == null || games.size() <= 0) {
			gridView.showLoadMore();
			if(gameList.size() == 0) {
	        	loadingView.setVisibility(View.VISIBLE);
	        	loadingView.showEmpty();
	        }
		} else {
			gameList.addAll(games);
			loadingView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			DownloadManager.getInstance().updateGames(games);
			gridView.stopLoading();
		}
		loading = false;
	}
	
	@Override
	public void showLoading() {
    	loadingView.showLoading();
    }

	@Override
	public void hideLoading() {
		loadingView.hideLoading();
	}
	
	@Override
	public void onLoadFailed() {
		gridView.showLoadMore();
        loading = false;
        if(gameList.size() == 0) {
        	loadingView.showError(); 
        	loadingView.setVisibility(View.VISIBLE);//显示失败状态
        }
	}
	
	@Override
	public void onNoMorePages() {
		loading = false;
		gridView.setHasNextPage(false);
	}

	@Override
	public void onHasMorePages() {
		loading = false;
		gridView.setHasNextPage(true);
	}
	
	@Override
	public void loadMore() {
		AppLogger2.log("Load the next page data");
    	
		if(!TextUtils.isEmpty(labelId)) {
			if(isCategoryMode()) {
				presenter.loadCategoryGames(labelId, pageNum);
			} else {
				presenter.loadGames(labelId);
			}
		}
		
		loading = true;
	}
	
	/**
	 * Clears the list before resetting the presenter, and setHasNextPage(true) re-arms paging that
	 * onNoMorePages may have turned off.
	 */
	final void reload() {
		gameList.clear();
		adapter.notifyDataSetChanged();
		gridView.setHasNextPage(true);
		presenter.reset();
		loadMore();
	}

	@Override
    public void onDestroy() {
        DownloadManager.getInstance().removeListener(this);
    	super.onDestroy();
    }
    
	/**
	 * Only when the one-level category JSON is present: a channel decodes a list of categories,
	 * otherwise one category whose child list gets an "all" entry at index 0. A parse failure
	 * leaves infos null, which is still handed to the label view.
	 */
	private void readIntentExtras() {
		isChannel = getIntent().getBooleanExtra("INTENT_B_IS_CHANNEL", false);
		childIndex = getIntent().getIntExtra("INTENT_I_CHILD_INDEX", 0);
		categoryJson = getIntent().getStringExtra("INTENT_S_CATEGORY_ONE_LEVEL"); // 先取一级分类
		if(!TextUtils.isEmpty(categoryJson)) {
			Gson gson = new Gson();
			
			ArrayList<CategoryInfo> infos = null;
			if(isChannel) {
				try{
					infos = gson.fromJson(categoryJson, new CategoryTypeToken(this).getType());
				}catch (Exception e) {
					
				}
				this.sourceTag = "h";
				this.sourceSuffix = "l";
			} else {
				try{
					CategoryInfo categoryInfo = gson.fromJson(categoryJson, CategoryInfo.class);
					CategoryInfo allCategory = new CategoryInfo(); // 插入〔全部〕项
					allCategory.label_id = categoryInfo.label_id;
					allCategory.name = getResources().getString(R.string.str_all);
					categoryName = categoryInfo.name;
					categoryInfo.child_list.add(0, allCategory); 
					
					infos = categoryInfo.child_list;
				}catch (Exception e) {
					
				}
				
				// -99 selects the inserted "all" entry and page "1"; any other index is shifted
				// past the insertion, so an extra of 2 becomes 3, the same child as before.
				if(childIndex == -99) { //全部加载
					childIndex = 0; 	//默认选中「全部」
					pageNum = "1";
				} else {
					childIndex ++; 		//默认选中index+1的项
					pageNum = "2";
				}
				
				this.sourceTag = "i";
				this.sourceSuffix = "m";
			}
			
			topLabelsView = (HorizontalElementView)findViewById(R.id.hem_top_labels);
			topLabelsView.setVisibility(View.VISIBLE);
			// Channels show four labels per row, category pages five.
			topLabelsView.setmHorizontalCount(isChannel ? 4 : 5);
			
			CategoryLabelAdapter categoryAdapter = new CategoryLabelAdapter(this);
			topLabelsView.setAdapter(categoryAdapter);
			topLabelsView.setData(infos);
		}
	}

	/**
	 * Template 1 gives 1 column, 2 gives 2, 3 gives 4, and any other value falls back to 1.
	 */
	final int columnCount(int templateIndex) {
		int columnCount = 1;
		switch(templateIndex) {
		case 1:
			columnCount = 1;
			break;
		case 2:
			columnCount = 2;
			break;
		case 3:
			columnCount = 4;
			break;

		}
		return columnCount;
	}

	/**
	 * Category mode needs category JSON and a non-channel page; onCreate, loadMore and onPause all
	 * branch on it.
	 */
	final boolean isCategoryMode() {
		return !TextUtils.isEmpty(categoryJson) && !isChannel;
	}
	
	@Override
    protected void onNetworkChanged(boolean hidden, boolean anim) {
		// wasWifiConnected is inherited state: switching between Wi-Fi and another network reloads
		// everything and flips the flag, staying on the same kind only loads when the list is
		// empty, and going offline with nothing loaded hides the content.
		if(isNetworkConnected()) {
			if(wasWifiConnected) {
				if(isWifiConnected()) {
					if (gameList.size() == 0) {
						loadMore();
					}
				} else {
					reload();
					wasWifiConnected = false;
				}
			} else {
				if(isWifiConnected()) {
					reload();
					wasWifiConnected = true;
				} else {
					if (gameList.size() == 0) {
						loadMore();
					}
				}
			}
		} else {
			if (gameList.size() == 0) {
				setContentShown(false);
			}
		}
	}

	@Override
	public void onProgressChanged(DownloadTask task, float progress) {}

	@Override
	public void onStateChanged(DownloadTask task, int state) {
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onGlobalStateChanged(int state) {}
}
