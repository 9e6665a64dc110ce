package com.zalsalin.gamecenter.app.management.pointsmall;

import android.view.ViewTreeObserver;

/** After each layout the sticky bar is put back in place for the current scroll. */
class ScrollViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final MallGoodsActivity activity;

	ScrollViewLayoutListener(MallGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.onScrollChanged(activity.scrollView.getScrollY());
	}
}
