package com.zalsalin.gamecenter.app.recommend.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsalin.gamecenter.app.recommend.view.GameItemView;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.railwifi.R;

import java.util.List;

/** Game cells of a game list; template 1 and 2 use the row layout, 3 the small cell of a 4-column grid. */
public class GameTemplateAdapter extends BaseAdapter {

	private final Context context;
	private final int template;
	private final List<GameInfo> games;
	private final String sourceTag;
	private String sourceSuffix = "";

	public GameTemplateAdapter(Context context, int template, List<GameInfo> games, String sourceTag) {
		this.context = context;
		this.template = template;
		this.games = games;
		this.sourceTag = sourceTag;
	}

	public void setSourceSuffix(String sourceSuffix) {
		this.sourceSuffix = sourceSuffix == null ? "" : sourceSuffix;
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
			convertView = View.inflate(context, template == 3 ? R.layout.listview_item_game4 : R.layout.listview_item_game, null);
		}
		((GameItemView) convertView).bindGame(games.get(position), sourceTag + sourceSuffix);
		return convertView;
	}
}
