package com.zalsalin.gamecenter.app.active.lottery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsalin.gamecenter.app.recommend.view.GameItemView;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.railwifi.R;

import java.util.List;

/** The campaign's games to install. */
class GameGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<GameInfo> games;

	GameGridAdapter(Context context, List<GameInfo> games) {
		this.context = context;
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
			convertView = View.inflate(context, R.layout.listview_item_game4, null);
		}
		((GameItemView) convertView).bindGame(games.get(position), "activity_201606a");
		return convertView;
	}
}
