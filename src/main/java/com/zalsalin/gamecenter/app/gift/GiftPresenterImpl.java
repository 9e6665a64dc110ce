package com.zalsalin.gamecenter.app.gift;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zalsalin.gamecenter.model.entity.GiftInfo;
import com.zalsalin.gamecenter.model.entity.rsp.GiftInfoListRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;
import com.zalsalin.railwifi.network.Requester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests the gift centre: the first page also brings the newest gifts of the games installed here (the
 * installed package names go with it); the hot gifts add up page by page.
 */
public class GiftPresenterImpl implements GiftPresenter {

	public static final String PATH = "/rw/game/gift/center.html";

	private final Activity activity;
	private final GiftView view;
	private final List<GiftInfo> gifts = new ArrayList<GiftInfo>();
	private int page = 0;

	public GiftPresenterImpl(Activity activity, GiftView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void loadGifts() {
		page = 0;
		gifts.clear();
		view.onRefresh();
		loadMoreGifts();
	}

	@Override
	public void loadMoreGifts() {
		final int next = page + 1;
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(next));
		params.put("user_id", Requester.getUserid());
		if (next == 1) {
			StringBuilder names = new StringBuilder();
			for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
				if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					names.append(names.length() > 0 ? "," : "").append(info.packageName);
				}
			}
			params.put("lib_names", names.toString());
		}
		view.showLoading();
		GameApi.post(PATH, params, GiftInfoListRsp.class, new GameApi.Listener<GiftInfoListRsp>() {
			@Override
			public void onSuccess(GiftInfoListRsp rsp) {
				view.hideLoading();
				page = next;
				if (next == 1) {
					view.showInstalledGifts(rsp.getInstalledlist() == null ? new ArrayList<com.zalsalin.gamecenter.model.entity.InstalledGameGiftInfo>() : rsp.getInstalledlist());
				}
				if (rsp.getList() != null) {
					gifts.addAll(rsp.getList());
				}
				view.showGifts(new ArrayList<GiftInfo>(gifts));
				if (rsp.getIsNextPage() != 1) {
					view.onNoMorePages();
				}
			}

			@Override
			public void onFailure(LKException e) {
				view.hideLoading();
				view.onLoadFailed();
			}
		});
	}
}
