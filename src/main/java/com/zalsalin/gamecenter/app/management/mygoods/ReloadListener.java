package com.zalsalin.gamecenter.app.management.mygoods;

import android.text.TextUtils;

import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;

/** Retry on my goods. */
class ReloadListener implements LoadingView.OnReLoadListener {

	private final MyGoodsActivity activity;

	ReloadListener(MyGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReLoad() {
		if (!TextUtils.isEmpty(activity.uid)) {
			activity.presenter.loadGoods(activity.uid, activity.type);
		}
	}
}
