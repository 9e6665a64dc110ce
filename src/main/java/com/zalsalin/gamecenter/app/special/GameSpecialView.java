package com.zalsalin.gamecenter.app.special;

import com.zalsalin.gamecenter.model.entity.SpecialInfo;

import java.util.List;

/** What the special list presenter shows. */
public interface GameSpecialView {
	void showSpecialList(List<SpecialInfo> list);

	void showLoading();

	void hideLoading();

	void showLoadFailed();

	void onNoMorePage();
}
