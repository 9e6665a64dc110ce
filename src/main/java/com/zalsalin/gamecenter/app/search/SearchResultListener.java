package com.zalsalin.gamecenter.app.search;

import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.exception.LKException;

import java.util.List;

/** What a search reports back. */
public interface SearchResultListener {
	void onSearchResult(List<GameInfo> games);

	void onSearchError(LKException exception);

	void showProgressDialog();

	void dismissProgressDialog();
}
