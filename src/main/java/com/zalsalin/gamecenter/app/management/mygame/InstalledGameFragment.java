/*
 * Lazy-loaded tab that lists the installed games from GameDataManager, sorted with
 * InstalledGameComparator, and shows an empty state when there are none. The list is filled when
 * the view is created and refilled whenever EventBus delivers GAME_UPDATE to onEventMainThread.
 * The same games list is shared with the adapter, so it is changed in place and never replaced.
 * The fragment stays registered on the bus from onCreate to onDestroy.
 */
package com.zalsalin.gamecenter.app.management.mygame;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.gamecenter.model.data.GameDataManager;
import com.zalsalin.gamecenter.model.entity.event.GameUpdateEvent;
import com.zalsalin.gamecenter.widgets.LazyFragment;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.GCGameManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledGameFragment extends LazyFragment {
	
	/**
	 * Backing list given to the adapter; each refresh clears and refills this same object, so
	 * assigning a new list would cut it off from the adapter.
	 */
	List<GCGameManager> games = new ArrayList<GCGameManager>();

	ListView listView;
	
	com.zalsalin.railwifi.adapter.CommonAdapter<GCGameManager> adapter;
	
	DisplayImageOptions displayOptions = null;

	private LoadingView loadingView;
	
	TextView noGameRecommendView = null;
	

	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_installed_game, null);
		

		noGameRecommendView = (TextView)view.findViewById(R.id.tv_no_game_recommend);
		
		listView =  (ListView) view.findViewById(R.id.lv_game_center_installed_game_list);

		// Images are cached in memory and on disk, scaled down by powers of two, and decoded as
		// RGB_565 at 2 bytes per pixel instead of 4.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true) 
		.cacheOnDisk(true) 
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		
		
		loadingView = (LoadingView)view.findViewById(R.id.loadingview);

		games.addAll(GameDataManager.getInstance()
				.getInstalledGames());
		// 对已安装游戏排序
		Collections.sort(games, new InstalledGameComparator());
		
		
		adapter = new InstalledGameAdapter(this, getActivity(), R.layout.item_installed_game, games);

		listView.setAdapter(adapter);
		
		// Runs only after the list is filled and sorted, because it checks the list's size.
		updateEmptyState();
		
		return view;
	}

	

	private void updateEmptyState() {

		// With zero games the loading view shows its empty state; otherwise it is hidden so the
		// list can be seen.
		if (games.size() == 0) {
			loadingView.showEmpty();

		} else {
			loadingView.hide();
		}

	}
	
	

	/**
	 * Data is already loaded in onCreateContentView and refreshed by GAME_UPDATE events, so this
	 * lazy hook does nothing.
	 */
	@Override
	protected void loadLazyData() {
		
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// 注册事件总线
		EventBus.getDefault().register(this);
		

		
	}
	
	@Override
	public void onDestroy() {

		// 反注册事件总线
		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}
	
	

	/**
	 * 事件消息回调
	 */
	
	
	public void onEventMainThread(GameUpdateEvent event) {

		// Only GAME_UPDATE is handled, and any other event value is ignored.
		switch (event) {
		
		                case GAME_UPDATE:
		              
		                	games.clear();
		                	games.addAll(GameDataManager.getInstance()
			    				.getInstalledGames());
		                	// 对已安装游戏排序
		            		Collections.sort(games, new InstalledGameComparator());
		            		// The adapter is notified only after the list is rebuilt and sorted,
		            		// so it redraws in the final order.
		            		adapter.notifyDataSetChanged();
		                	updateEmptyState();
		            		break;
		}

	}

}
