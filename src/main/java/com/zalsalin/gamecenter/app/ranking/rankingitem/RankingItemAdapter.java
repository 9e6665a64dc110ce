package com.zalsalin.gamecenter.app.ranking.rankingitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsalin.gamecenter.app.recommend.view.GameItemView;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.railwifi.R;

import java.util.ArrayList;
import java.util.List;

/** Game rows of one ranking, counted under the given source tags. */
class RankingItemAdapter extends BaseAdapter {

	private final Context context;
	private final String source;
	private final String specialSource;
	private List<GameInfo> games = new ArrayList<GameInfo>();

	RankingItemAdapter(Context context, String source, String specialSource) {
		this.context = context;
		this.source = source;
		this.specialSource = specialSource;
	}

	void setGames(List<GameInfo> games) {
		this.games = games;
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listview_item_game, null);
		}
		GameItemView item = (GameItemView) convertView;
		item.setSpcialSource(specialSource);
		item.bindGame(games.get(position), source);
		return convertView;
	}
}
