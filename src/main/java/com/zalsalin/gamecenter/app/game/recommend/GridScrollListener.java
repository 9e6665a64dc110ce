package com.zalsalin.gamecenter.app.game.recommend;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Holds back image loading while the grid flings. */
class GridScrollListener implements AbsListView.OnScrollListener {

	GridScrollListener(GameRecommendFragment fragment) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!ImageLoader.getInstance().isInited()) {
			return;
		}
		if (scrollState == SCROLL_STATE_FLING) {
			ImageLoader.getInstance().pause();
		} else {
			ImageLoader.getInstance().resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
