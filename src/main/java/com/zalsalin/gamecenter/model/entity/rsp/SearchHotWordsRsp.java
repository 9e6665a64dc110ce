package com.zalsalin.gamecenter.model.entity.rsp;

import android.content.Context;

import com.google.gson.Gson;
import com.zalsalin.gamecenter.model.entity.event.SearchHotWordsEvent;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;
import com.zalsalin.railwifi.MainApplication;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/** Hot search words: hints for the search box and tags of the search screen, kept in SharedPreferences. */
public class SearchHotWordsRsp {

	public static final String PATH = "/rw/game/search/hotwords.html";
	private static final String SP_NAME = "gamecenter_search";
	private static final String KEY = "hot_words";

	public String status;
	private List<String> searchlist;
	private List<String> labellist;

	public List<String> getSearchlist() {
		return searchlist;
	}

	public List<String> getLabellist() {
		return labellist;
	}

	public static SearchHotWordsRsp getSearchHotWordsFromSP() {
		String json = MainApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY, null);
		if (json == null) {
			return null;
		}
		try {
			return new Gson().fromJson(json, SearchHotWordsRsp.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Fetches the hot words, stores them and tells the search views. */
	public static void request() {
		GameApi.post(PATH, new HashMap<String, String>(), SearchHotWordsRsp.class, new GameApi.Listener<SearchHotWordsRsp>() {
			@Override
			public void onSuccess(SearchHotWordsRsp rsp) {
				MainApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
						.putString(KEY, new Gson().toJson(rsp)).commit();
				EventBus.getDefault().post(new SearchHotWordsEvent(rsp));
			}

			@Override
			public void onFailure(LKException e) {
			}
		});
	}
}
