package com.zalsalin.gamecenter.app.special;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsalin.gamecenter.app.recommend.view.GameItemView;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.railwifi.R;

import java.util.List;

/** Game rows of a boutique special, counted under source "d". */
class GameSpecialBoutiqueAdapter extends BaseAdapter {

	private final GameSpecialBoutiqueActivity activity;
	private final List<GameInfo> games;

	GameSpecialBoutiqueAdapter(GameSpecialBoutiqueActivity activity, List<GameInfo> games) {
		this.activity = activity;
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
			convertView = View.inflate(activity, R.layout.listview_item_game, null);
		}
		((GameItemView) convertView).bindGame(games.get(position), "d");
		return convertView;
	}
}
