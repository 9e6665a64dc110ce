package com.zalsalin.gamecenter.app.special.presenter;

import android.content.Context;

import com.zalsalin.gamecenter.app.special.GameSpecialView;
import com.zalsalin.gamecenter.model.entity.rsp.SpecialListRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/** Requests the specials page by page; a page shorter than the page size is the last. */
public class GameSpecialPresenterImpl implements GameSpecialPresenter {

	public static final String PATH = "/rw/game/special/list.html";
	static final int PAGE_SIZE = 10;

	private final GameSpecialView view;
	private int page = 0;
	private Call call;

	public GameSpecialPresenterImpl(Context context, GameSpecialView view) {
		this.view = view;
	}

	@Override
	public void loadData() {
		final int next = page + 1;
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(next));
		params.put("page_size", String.valueOf(PAGE_SIZE));
		if (next == 1) {
			view.showLoading();
		}
		call = GameApi.post(PATH, params, SpecialListRsp.class, new GameApi.Listener<SpecialListRsp>() {
			@Override
			public void onSuccess(SpecialListRsp rsp) {
				page = next;
				view.hideLoading();
				view.showSpecialList(rsp.list);
				if (rsp.list == null || rsp.list.size() < PAGE_SIZE) {
					view.onNoMorePage();
				}
			}

			@Override
			public void onFailure(LKException e) {
				view.hideLoading();
				view.showLoadFailed();
			}
		});
	}

	@Override
	public void refresh() {
		if (call != null) {
			call.cancel();
		}
		page = 0;
		loadData();
	}
}
