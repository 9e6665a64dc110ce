/*
 * Lists game gifts in two parts: a header with gifts for installed games, and a paged grid of hot
 * gifts. A GiftPresenterImpl fills both through the GiftView callbacks showInstalledGifts and
 * showGifts. onCreate builds the header, starts the first load and then sets the adapter. The
 * grid's preload callback asks for later pages until onNoMorePages arrives. Installed-app events,
 * and a return to a normal network while nothing is shown, reload the gifts; switching to the rail
 * wifi closes the activity.
 */
package com.zalsalin.gamecenter.app.gift;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.app.game.GameCenterDetailActivity;
import com.zalsalin.gamecenter.app.recommend.view.GameItemView;
import com.zalsalin.gamecenter.model.entity.GiftInfo;
import com.zalsalin.gamecenter.model.entity.InstalledGameGiftInfo;
import com.zalsalin.gamecenter.model.entity.event.InstalledAppEvent;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.gamecenter.widgets.ToolBar;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.view.PreLoadGridView;
import com.zalsalin.railwifi.view.PreLoadListView;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends GameBaseActivity implements GiftView, PreLoadListView.OnLoadMoreListener {
    ToolBar toolBar;
    PreLoadGridView gridView;
    GiftPresenter presenter;
    GiftGridAdapter adapter;
    
    TextView emptyView;
    
    View headerView;
    LinearLayout installedContainer;
    TextView installedTitleView;
    View installedTitleTopView;
    TextView hotTitleView;
    
    List<InstalledGameGiftInfo> installedGifts = new ArrayList<InstalledGameGiftInfo>();
    List<GiftInfo> gifts = new ArrayList<GiftInfo>();
    
    boolean noMorePages;
    
    boolean pageStarted;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_center_gift;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolBar = (ToolBar)findViewById(R.id.toolbar_game_center_gift);
        toolBar.setToolBarMode(ToolBar.ToolBarMode.TitleMode);
        toolBar.setTitle(getString(R.string.game_center_gift));
        toolBar.getNavigationBackButton().setOnClickListener(new NavBackClickListener(this));
        
        emptyView = (TextView) findViewById(R.id.tv_game_center_game_detail_gift_no_result);
        
        gridView = (PreLoadGridView) findViewById(R.id.gv_game_center_gift);
        gridView.setPreLoadListener(this);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setState(-1);
        
        
        headerView = View.inflate(this, R.layout.header_game_center_installed_game_gift, null);
        installedContainer = (LinearLayout) headerView.findViewById(R.id.ll_game_center_install_game_gift);
        installedTitleTopView = headerView.findViewById(R.id.view_game_center_install_game_gift_header_title_top_place);
        installedTitleTopView.setVisibility(View.GONE);
        installedTitleView = (TextView) headerView.findViewById(R.id.tv_game_center_install_game_gift_header_title);
        installedTitleView.setVisibility(View.GONE);
        hotTitleView = (TextView) headerView.findViewById(R.id.tv_game_center_hot_game_gift_header_title);
        hotTitleView.setVisibility(View.GONE);
        gridView.addHeaderView(headerView);
        
        presenter = new GiftPresenterImpl(this, this);
        presenter.loadGifts();
        
        adapter = new GiftGridAdapter(this);
        gridView.setAdapter(adapter);
    }
    
    /**
     * Built when the activity object is constructed, before onCreate runs, so it is ready when
     * onCreate attaches it to the grid.
     */
    AdapterView.OnItemClickListener itemClickListener = new GiftGridItemClickListener(this);

    /**
     * Opens the game detail screen for the given id and name, with a fixed tab type extra
     * alongside them.
     */
    void openGameDetail(String gameId, String gameName) {
        Intent intent = new Intent(GiftActivity.this, GameCenterDetailActivity.class);
        intent.putExtra("INTENT_GAME_ID", gameId);
        intent.putExtra("INTENT_GAME_NAME", gameName);
        intent.putExtra("INTENT_GAME_TAB_TYPE", 2);
        startActivity(intent);
    }
    
    
    /**
     * An event without a package name is ignored. Any other installed-app event reloads both gift
     * lists through the presenter.
     */
    public void onEventMainThread(InstalledAppEvent event) {
        if (TextUtils.isEmpty(event.getPackageName())) {
            return;
        }
        
        if (presenter != null) {
            presenter.loadGifts();
        }
    }

	@Override
	public void loadMore() {
		// Later pages are requested only while the presenter has not reported the end and a first
		// page is already shown. This way the preload callback cannot start a page load before the
		// first load has delivered gifts.
		if(!noMorePages && gifts.size() > 0) {
			presenter.loadMoreGifts();
		}
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onNoMorePages() {
		// Nothing in this class clears the flag, so once the end is reported, loadMore requests no
		// further pages for the life of the activity.
		noMorePages = true;
		gridView.setHasNextPage(false);
	}

	@Override
	public void onLoadFailed() {
		// A failed next page offers "加载更多", so a tap asks for it again; while no gift is shown
		// loadMore asks for nothing, so the footer is left as it is.
		if(gifts.size() > 0) {
			gridView.showLoadMore();
		}
	}

	@Override
	public void showInstalledGifts(List<InstalledGameGiftInfo> gifts) {
		if(gifts == null) {
			return;
		} 
		// Each call rebuilds the header rows from scratch: old rows are removed, then one
		// GameItemView is inflated per gift. Each row gets a view button and a row click, and both
		// receive that gift.
		installedGifts = gifts;
		installedContainer.removeAllViews();
		int size = installedGifts.size();
		if (size > 0) {
			installedTitleTopView.setVisibility(View.VISIBLE);
			installedTitleView.setVisibility(View.VISIBLE);

			for (int i = 0; i < size; i++) {
				InstalledGameGiftInfo info = installedGifts.get(i);
				GameItemView view = (GameItemView) View.inflate(this, R.layout.listview_item_game, null);

				ImageLoader.loadImage(view.getIconIv(), info.getImg_path());
				view.setSuperscript(info.getSuperscript());
				view.getTitleTv().setText(info.getName());
				view.getGiftNameTv().setVisibility(View.VISIBLE);
				view.getGiftNameTv().setText(info.getGift_name());
				view.getRecommendTv().setText(info.getIntroduction());
				view.getDownloadBtn().setText(getString(R.string.game_center_gift_view));
				view.getDownloadBtn().setOnClickListener(new GiftDownloadClickListener(this, info));
				view.setOnClickListener(new GiftItemClickListener(this, info));
				
				// The last row hides its divider; with 3 gifts, only the row at index 2 does.
				if(i == size - 1) {
					view.getDividerView().setVisibility(View.INVISIBLE);
				}
				
				installedContainer.addView(view);
			}
		} else {
			installedTitleView.setVisibility(View.GONE);
			installedTitleTopView.setVisibility(View.GONE);
		}
		
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showGifts(List<GiftInfo> gifts) {
		if(gifts == null) {
			return;
		} 
		// The grid only grows: a list at least as long as the current one replaces it, and a
		// shorter one is dropped. With 20 gifts shown, a reload that returns 10 changes nothing,
		// while one returning 20 or 30 is taken.
		if(gifts.size() >= this.gifts.size()) {
			this.gifts = gifts;
		} else {
			return;
		}
		
		if(this.gifts.size() > 0) {
			hotTitleView.setVisibility(View.VISIBLE);
			showList();
			gridView.stopLoading();
		} else {
			hotTitleView.setVisibility(View.GONE);
			// With no hot gifts, the empty view replaces the grid only when there are no installed
			// gifts either. The installed-gift header lives inside the grid and would be hidden
			// with it.
			if(installedGifts.size() <= 0) {
				showEmpty();
			} else {
				showList();
			}
		}
		
		// The adapter receives the same list object the activity keeps, so this.gifts.size() in
		// loadMore and onStateChanged matches what the grid shows.
		adapter.setData(this.gifts);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showLoading() {
		DialogUtils.showLoading(this);
	}

	@Override
	public void hideLoading() {
		DialogUtils.dismissLoading();		
	}

	public void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
	}

	public void showList() {
		emptyView.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
	}
	
    @Override
    protected void onStateChanged(boolean normal, boolean isRailWifi) {
        if (isRailWifi) {
            finish();
        } else if (normal) {
            if (gifts.size() == 0) presenter.loadGifts();// 如果此时没有数据, 重新获取数据
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// pageStarted allows one page start per visible period: onResume starts the page only
    	// after onStop has ended the last one. So resuming after a pause without a stop records no
    	// second start.
    	if (!pageStarted) {
    		pageStarted = true;
    		StatisticsUtils.onPageStart(getApplicationContext(), "game_pageview", "b");
    	}
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	pageStarted = false;
    	StatisticsUtils.onPageEnd(getApplicationContext(), "game_pageview", "b");
    }

}
