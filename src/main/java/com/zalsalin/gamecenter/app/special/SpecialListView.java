package com.zalsalin.gamecenter.app.special;

import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.rsp.SpecialInfoListRsp;

import java.util.List;

/** What the special presenter shows: the special's head and its games. */
public interface SpecialListView {
	void showGameList(List<GameInfo> list);

	void showSpecialInfo(SpecialInfoListRsp rsp);

	void showLoading();

	void hideLoading();

	void showLoadFailed();
}
