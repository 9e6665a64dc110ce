package com.zalsalin.gamecenter.app.active.lottery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsalin.gamecenter.app.management.lottery.view.PrizeItemView;
import com.zalsalin.gamecenter.model.entity.PrizeInfo;
import com.zalsalin.railwifi.R;

import java.util.List;

/** The nine cells of the campaign's draw board; the middle one is the start button. */
class PrizeGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<PrizeInfo> prizes;

	PrizeGridAdapter(Context context, List<PrizeInfo> prizes) {
		this.context = context;
		this.prizes = prizes;
	}

	@Override
	public int getCount() {
		return prizes.size();
	}

	@Override
	public Object getItem(int position) {
		return prizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_gamecenter_prize, null);
		}
		((PrizeItemView) convertView).setBean(prizes.get(position));
		return convertView;
	}
}
