package com.zalsalin.gamecenter.app.management.mygoods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsalin.gamecenter.app.management.mygoods.view.MyGoodsItemView;
import com.zalsalin.gamecenter.model.entity.MyGoodsInfo;
import com.zalsalin.railwifi.R;

import java.util.List;

/** Rows of the user's goods. */
class MyGoodsAdapter extends BaseAdapter {

	private final Context context;
	private final List<MyGoodsInfo> goods;

	MyGoodsAdapter(Context context, List<MyGoodsInfo> goods) {
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_gamecenter_mygoods, null);
		}
		((MyGoodsItemView) convertView).setMyGoodsBean(goods.get(position));
		return convertView;
	}
}
