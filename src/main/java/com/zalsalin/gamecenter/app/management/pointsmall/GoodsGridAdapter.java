package com.zalsalin.gamecenter.app.management.pointsmall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsalin.gamecenter.app.management.pointsmall.view.GoodsItemView;
import com.zalsalin.gamecenter.model.entity.GoodsInfo;
import com.zalsalin.railwifi.R;

import java.util.List;

/** Cells of the points mall grid. */
public class GoodsGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<GoodsInfo> goods;

	public GoodsGridAdapter(Context context, List<GoodsInfo> goods) {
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
			convertView = View.inflate(context, R.layout.item_gamecenter_goods, null);
		}
		((GoodsItemView) convertView).setGoodsBean(goods.get(position));
		return convertView;
	}
}
