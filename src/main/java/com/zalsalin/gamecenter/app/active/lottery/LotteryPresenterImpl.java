package com.zalsalin.gamecenter.app.active.lottery;

import android.content.Context;

import com.zalsalin.gamecenter.model.entity.rsp.ActivePrizeInfoListRsp;
import com.zalsalin.gamecenter.model.entity.rsp.PrizeInfoListRsp;
import com.zalsalin.gamecenter.model.entity.rsp.UploadInstallInfoRsp;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests the campaign (prizes, games to install, the user's draws left) and its winners, reports the ids of
 * campaign games installed (the server turns them into draws) and draws.
 */
public class LotteryPresenterImpl implements LotteryPresenter {

	public static final String PATH_INFO = "/rw/game/active/lottery.html";
	public static final String PATH_WINNERS = "/rw/game/active/winners.html";
	public static final String PATH_REPORT = "/rw/game/active/report.html";
	public static final String PATH_DRAW = "/rw/game/active/draw.html";

	public static class WinningListRsp {
		public String status;
		public List<String> list;
	}

	private final LotteryView view;

	public LotteryPresenterImpl(Context context, LotteryView view) {
		this.view = view;
	}

	@Override
	public void requestLotteryInfo(String uid) {
		view.showLoading();
		GameApi.post(PATH_INFO, params(uid), ActivePrizeInfoListRsp.class, new GameApi.Listener<ActivePrizeInfoListRsp>() {
			@Override
			public void onSuccess(ActivePrizeInfoListRsp rsp) {
				view.hideLoading();
				if (rsp.items == null || rsp.items.isEmpty()) {
					view.onNoData();
					return;
				}
				view.showLotteryInfo(rsp);
				requestWinners();
			}

			@Override
			public void onFailure(LKException e) {
				view.hideLoading();
				view.onLotteryListFailed();
			}
		});
	}

	private void requestWinners() {
		GameApi.post(PATH_WINNERS, new HashMap<String, String>(), WinningListRsp.class, new GameApi.Listener<WinningListRsp>() {
			@Override
			public void onSuccess(WinningListRsp rsp) {
				view.showWinningList(rsp.list);
			}

			@Override
			public void onFailure(LKException e) {
			}
		});
	}

	@Override
	public void reportGameIds(String uid, String gameIds) {
		Map<String, String> params = params(uid);
		params.put("game_ids", gameIds);
		GameApi.post(PATH_REPORT, params, UploadInstallInfoRsp.class, new GameApi.Listener<UploadInstallInfoRsp>() {
			@Override
			public void onSuccess(UploadInstallInfoRsp rsp) {
				view.showDrawCount(rsp.draw_num);
			}

			@Override
			public void onFailure(LKException e) {
			}
		});
	}

	@Override
	public void draw(String uid) {
		GameApi.post(PATH_DRAW, params(uid), PrizeInfoListRsp.class, new GameApi.Listener<PrizeInfoListRsp>() {
			@Override
			public void onSuccess(PrizeInfoListRsp rsp) {
				view.onDrawSuccess(rsp);
			}

			@Override
			public void onFailure(LKException e) {
				view.onDrawFailed();
			}
		});
	}

	private Map<String, String> params(String uid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", uid == null ? "" : uid);
		return params;
	}
}
