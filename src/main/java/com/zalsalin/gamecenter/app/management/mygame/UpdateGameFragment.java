/*
 * Lazy-loaded tab that lists games with updates from GameDataManager, sorted by UpdateGameInfo's
 * natural order, with an update-all bar shown only when the list is not empty. Each time the list
 * is built it is passed to DownloadManager.attachTasks, and a GAME_UPDATE_SIZE event is posted so
 * the parent tab can show the count. The fragment listens to EventBus for GAME_UPDATE and to
 * DownloadManager for status changes and redraws the list on either; both registrations last from
 * onCreate to onDestroy. showMobileDataTips opens a confirm dialog whose positive button runs
 * MobileDataOkListener.
 */
package com.zalsalin.gamecenter.app.management.mygame;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalsalin.gamecenter.model.data.GameDataManager;
import com.zalsalin.gamecenter.model.download.manager.DownloadManager;
import com.zalsalin.gamecenter.model.download.manager.task.DownloadListener2;
import com.zalsalin.gamecenter.model.download.manager.task.DownloadTask;
import com.zalsalin.gamecenter.model.entity.event.GameUpdateEvent;
import com.zalsalin.gamecenter.widgets.LazyFragment;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.ConfirmDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdateGameFragment extends LazyFragment implements DownloadListener2 {
	
	/**
	 * Shared with the adapter and passed to attachTasks; refreshes clear and refill this same
	 * object.
	 */
	List<UpdateGameInfo> games = new ArrayList<UpdateGameInfo>();

	ListView listView;
	
	RelativeLayout updateAllLayout;
	
	com.zalsalin.railwifi.adapter.CommonAdapter<UpdateGameInfo> adapter;
	
	DisplayImageOptions displayOptions = null;
	
	private LoadingView loadingView;
	

	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_update_game, null);

		listView =  (ListView) view.findViewById(R.id.lv_game_center_update_game_list);
		
		updateAllLayout = (RelativeLayout)view.findViewById(R.id.rl_all_update);

		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true) 
		.cacheOnDisk(true) 
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		
		
		loadingView = (LoadingView)view.findViewById(R.id.loadingview);
		
		games.addAll(GameDataManager.getInstance().getUpdateGameInfos());
		
		// Uses UpdateGameInfo's compareTo, so that class must implement Comparable.
		Collections.sort(games);
		
		// Posted once the list is loaded; MyGameFragment's handler then reads the updatable count
		// from GameDataManager and renames its second tab.
		EventBus.getDefault()
		.post(GameUpdateEvent.GAME_UPDATE_SIZE);
		
		// Called here before the adapter is created and again after every refresh, so it always
		// gets the current list contents.
		DownloadManager.getInstance().attachTasks(games); 
		
		adapter = new UpdateGameAdapter(this,getActivity(), R.layout.item_update_game, games);

		listView.setAdapter(adapter);
		
		updateAllLayout.setOnClickListener(new UpdateAllClickListener(this));
		
		updateEmptyState();
		
		return view;
	}
	
	public void showMobileDataTips() {
		ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(
				getActivity());
		builder.setMessage(getString(R.string.game_center_download_mobile_data_tips));
		builder.setNegativeButton(R.string.game_center_download_mobile_data_tips_close, null);
		builder.getPositiveButton().setTextColor(getResources().getColor(R.color.orange_f07521));
		builder.setPositiveButton(R.string.game_center_download_mobile_data_tips_ok,
				new MobileDataOkListener(this));
		builder.show();

	}


	/**
	 * With an empty list the empty state is shown and the update-all bar is set to GONE, so it
	 * takes no space; otherwise the loading view is hidden and the bar is shown.
	 */
	private void updateEmptyState() {

		if (games.size() == 0) {
			loadingView.showEmpty();
			updateAllLayout.setVisibility(View.GONE);

		} else {
			loadingView.hide();
			updateAllLayout.setVisibility(View.VISIBLE);
		}

	}
	
	

	@Override
	protected void loadLazyData() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// 注册事件总线
		EventBus.getDefault().register(this);
		
		
		// DownloadManager is a singleton, so this listener must be removed in onDestroy or it
		// would keep a reference to the fragment.
		DownloadManager.getInstance().addListener(this);
		
	}
	
	@Override
	public void onDestroy() {

		// 反注册事件总线
		EventBus.getDefault().unregister(this);
		DownloadManager.getInstance().removeListener(this);

		super.onDestroy();
	}

	/**
	 * 事件消息回调
	 */
	
	
	public void onEventMainThread(GameUpdateEvent event) {

		switch (event) {
		
		// Repeats the steps of the first load in the same order: refill, sort, attach tasks,
		// redraw, post the count, then update the empty state.
		case GAME_UPDATE:
			games.clear();
			 
			 games.addAll(GameDataManager.getInstance()
					.getUpdateGameInfos());
			 Collections.sort(games);
			 DownloadManager.getInstance().attachTasks(games);
			 adapter.notifyDataSetChanged();
			 
			 EventBus.getDefault()
				.post(GameUpdateEvent.GAME_UPDATE_SIZE);
			 
			 updateEmptyState();
			 break;
		}

	}

	@Override
	public void onSpeedChanged(DownloadTask task, float speed) {

	}


	@Override
	public void onStatusChanged(DownloadTask task, int status) {
		// Any change in a task's status redraws the list, while changes in speed and count cause
		// no redraw.
		adapter.notifyDataSetChanged();
	}


	@Override
	public void onCountChanged(int count) {
	}

}
