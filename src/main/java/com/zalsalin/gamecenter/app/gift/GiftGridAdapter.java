package com.zalsalin.gamecenter.app.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsalin.gamecenter.app.game.gift.view.GiftItemView;
import com.zalsalin.gamecenter.model.entity.GiftInfo;
import com.zalsalin.railwifi.R;

import java.util.ArrayList;
import java.util.List;

/** Cells of the hot gifts. */
class GiftGridAdapter extends BaseAdapter {

	private final Context context;
	private List<GiftInfo> gifts = new ArrayList<GiftInfo>();

	GiftGridAdapter(Context context) {
		this.context = context;
	}

	void setData(List<GiftInfo> gifts) {
		this.gifts = gifts;
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_game_center_gift, null);
		}
		((GiftItemView) convertView).setGiftBean(gifts.get(position));
		return convertView;
	}
}
