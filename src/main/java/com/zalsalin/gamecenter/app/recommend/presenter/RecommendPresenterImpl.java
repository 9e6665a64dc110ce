package com.zalsalin.gamecenter.app.recommend.presenter;

import android.content.Context;

import com.zalsalin.gamecenter.app.recommend.RecommendView;
import com.zalsalin.gamecenter.model.download.manager.DownloadManager;
import com.zalsalin.gamecenter.model.entity.InnerBannerInfo;
import com.zalsalin.gamecenter.model.entity.QuarterBannerInfo;
import com.zalsalin.gamecenter.model.entity.rsp.RecommendInfoListRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Requests the recommend page. The first page brings the head banners and hot labels; every page brings games,
 * with the wide banners put first and one 2x2 banner block after every six games.
 */
public class RecommendPresenterImpl implements RecommendPresenter {

	public static final String PATH = "/rw/game/recommend.html";

	private final RecommendView view;
	private int page = 0;
	private Call call;

	public RecommendPresenterImpl(Context context, RecommendView view) {
		this.view = view;
	}

	@Override
	public void refresh() {
		if (call != null) {
			call.cancel();
		}
		page = 0;
		loadNextPage();
	}

	@Override
	public void loadNextPage() {
		final int next = page + 1;
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(next));
		if (next == 1) {
			view.showLoading();
		}
		call = GameApi.post(PATH, params, RecommendInfoListRsp.class, new GameApi.Listener<RecommendInfoListRsp>() {
			@Override
			public void onSuccess(RecommendInfoListRsp rsp) {
				view.hideLoading();
				page = next;
				if (next == 1) {
					view.onBannersLoaded(rsp.bannerlist);
					view.onLabelsLoaded(rsp.labellist);
				}
				List<Object> items = new ArrayList<Object>();
				if (rsp.biglist != null) {
					for (InnerBannerInfo b : rsp.biglist) {
						items.add(b);
					}
				}
				DownloadManager.getInstance().attachTasks(rsp.list);
				int quarter = 0;
				if (rsp.list != null) {
					for (int i = 0; i < rsp.list.size(); i++) {
						items.add(rsp.list.get(i));
						if ((i + 1) % 6 == 0 && rsp.smalllist != null && quarter < rsp.smalllist.size()) {
							items.add(rsp.smalllist.get(quarter++));
						}
					}
				}
				while (rsp.smalllist != null && quarter < rsp.smalllist.size()) {
					QuarterBannerInfo q = rsp.smalllist.get(quarter++);
					items.add(q);
				}
				view.onItemsLoaded(items);
				if (rsp.isNextPage == 0) {
					view.onNoMoreData();
				}
			}

			@Override
			public void onFailure(LKException e) {
				view.hideLoading();
				view.showNetworkError();
			}
		});
	}
}
