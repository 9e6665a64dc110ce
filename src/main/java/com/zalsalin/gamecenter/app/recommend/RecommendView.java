package com.zalsalin.gamecenter.app.recommend;

import com.zalsalin.gamecenter.model.entity.HeadBannerInfo;
import com.zalsalin.gamecenter.model.entity.LabelInfo;

import java.util.List;

/** What the recommend presenter shows. */
public interface RecommendView {
	void onBannersLoaded(List<HeadBannerInfo> list);

	void onLabelsLoaded(List<LabelInfo> list);

	void onItemsLoaded(List<Object> list);

	void showLoading();

	void hideLoading();

	void showNetworkError();

	void onNoMoreData();
}
