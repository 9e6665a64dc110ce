package com.zalsalin.gamecenter.app.management.pointsmall;

import android.content.Context;

import com.zalsalin.gamecenter.model.entity.rsp.GoodsInfoListRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/** Requests the mall's goods page by page; a page shorter than the page size is the last. */
public class MallPresenterImpl implements MallPresenter {

	public static final String PATH = "/rw/game/mall/goods.html";
	static final int PAGE_SIZE = 20;

	private final MallView view;
	private int page = 0;
	private Call call;
	private boolean loading;

	public MallPresenterImpl(Context context, MallView view) {
		this.view = view;
	}

	@Override
	public void loadGoods() {
		// the grid asks for more as soon as it is laid out: a page is asked for once
		if (loading) {
			return;
		}
		loading = true;
		final int next = page + 1;
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(next));
		params.put("page_size", String.valueOf(PAGE_SIZE));
		if (next == 1) {
			view.showLoadingView();
		}
		call = GameApi.post(PATH, params, GoodsInfoListRsp.class, new GameApi.Listener<GoodsInfoListRsp>() {
			@Override
			public void onSuccess(GoodsInfoListRsp rsp) {
				loading = false;
				page = next;
				view.hideLoadingView();
				view.onGoodsLoaded(rsp.list);
				if (rsp.list == null || rsp.list.size() < PAGE_SIZE) {
					view.onNoMoreData();
				}
			}

			@Override
			public void onFailure(LKException e) {
				loading = false;
				view.hideLoadingView();
				view.onLoadFailed();
			}
		});
	}

	@Override
	public void reload() {
		if (call != null) {
			call.cancel();
		}
		loading = false;
		page = 0;
		loadGoods();
	}
}
