/*
 * Fills a three-column grid with a game's recommended games, taken from a GameDetailRsp that can
 * arrive before or after the view exists. setDetailRsp fills the grid at once when the view is
 * already created; otherwise loadLazyData does it when lazy loading runs. Once a non-empty list is
 * shown, the fragment listens to the DownloadManager and redraws the grid on every task state
 * change. It stops listening in onDestroyView.
 */
package com.zalsalin.gamecenter.app.game.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.adapterlib.core.DataAdapter;
import com.zalsalin.gamecenter.model.download.core.task.DownloadListener2;
import com.zalsalin.gamecenter.model.download.core.task.DownloadTask;
import com.zalsalin.gamecenter.model.download.core.DownloadManager;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.rsp.GameDetailRsp;
import com.zalsalin.gamecenter.widgets.LazyFragment;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.R;

import java.util.ArrayList;
import java.util.List;

public class GameRecommendFragment extends LazyFragment implements DownloadListener2 {
	LoadingView loadingView;
	GridView gridView;
	DataAdapter gridAdapter;
	GameDetailRsp detailRsp;
	
	float touchDownX = 0;
	float touchDownY = 0;
	float touchSlop = 0;
	
	private List<GameInfo> gameList = new ArrayList<GameInfo>();
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_game_recommend, null);
		loadingView = new LoadingView(getActivity());
		((ViewGroup) view).addView(loadingView);
		gridView = (GridView)view.findViewById(R.id.gridv_game_recommend);
		gridView.setNumColumns(3);
		// The adapter is handed gameList itself, so populateList changes what the grid shows by
		// editing this list and then calling notifyDataSetChanged.
		gridAdapter = new GameRecommendAdapter(this, this.getActivity(), R.layout.listview_item_game4, gameList);
		gridView.setAdapter(gridAdapter);

		gridView.setOnTouchListener(new GridTouchListener(this));
		
		gridView.setOnScrollListener(new GridScrollListener(this));
		
		return view;
	}
	
	public void setDetailRsp(GameDetailRsp detailRsp) {
		this.detailRsp = detailRsp;
		if(isViewCreated()) {
			populateList();
		}
	}
	
	@Override
	protected void loadLazyData() {
		if(null != detailRsp) {
			populateList();
		}
    }

	private void populateList()
	{
		// Clearing comes before the isAdded check, so a detached fragment still drops its old
		// items. While the fragment is added, the grid is notified at once, so an empty response
		// shows no stale games.
		gameList.clear();
		if(!isAdded())
			return;

		gridAdapter.notifyDataSetChanged();
		if(detailRsp.recommendlist.size() > 0) {
			// The download listener is registered only when there is something to show.
			DownloadManager.getInstance().registerDownloadListener(this);
			
			gameList.addAll(detailRsp.recommendlist);
			gridAdapter.notifyDataSetChanged();
			
			loadingView.showContent();
			
		} else {
			loadingView.showEmpty();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DownloadManager.getInstance().unregisterDownloadListener(this);
	}

	@Override
	public void onTaskProgress(DownloadTask task, float progress) {

	}

	@Override
	public void onTaskChanged(DownloadTask task, int state) {
		// Any state change of any task redraws every visible item. Progress and size callbacks
		// redraw nothing.
		gridAdapter.notifyDataSetChanged();
	}

	@Override
	public void onTaskSizeChanged(int size) {

	}
}
