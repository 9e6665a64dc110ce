package com.zalsalin.gamecenter.app.search;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsalin.gamecenter.app.recommend.view.GameItemView;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.railwifi.R;

import java.util.ArrayList;
import java.util.List;

/** Search results as game rows, with the keyword marked in each name. */
class SearchResultAdapter extends BaseAdapter {

	private final Context context;
	private List<GameInfo> games = new ArrayList<GameInfo>();
	private String keyword;

	SearchResultAdapter(Context context) {
		this.context = context;
	}

	void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	void setData(List<GameInfo> games) {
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
		GameInfo game = games.get(position);
		item.bindGame(game, "b");
		if (!TextUtils.isEmpty(keyword) && game.name != null) {
			int start = game.name.indexOf(keyword);
			if (start >= 0) {
				SpannableString name = new SpannableString(game.name);
				name.setSpan(new ForegroundColorSpan(Color.parseColor(TagColors.COLORS[0])), start, start + keyword.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				item.getTitleTv().setText(name);
			}
		}
		return convertView;
	}
}
