package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.dao.TravelOrderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Rail travel orders kept on the device: order number, paid or not, and when it was ordered. */
public class TravelOrderAdapter extends BaseAdapter {
	private final Context context;
	private final List<TravelOrderInfo> orders = new ArrayList<TravelOrderInfo>();

	public TravelOrderAdapter(Context context, List<TravelOrderInfo> orders) {
		this.context = context;
		if (orders != null) {
			this.orders.addAll(orders);
		}
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public TravelOrderInfo getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row;
		if (convertView instanceof LinearLayout) {
			row = (LinearLayout) convertView;
		} else {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					context.getResources().getDisplayMetrics());
			row.setPadding(padding, padding, padding, padding);
			row.addView(new TextView(context));
			row.addView(new TextView(context));
		}
		TravelOrderInfo order = getItem(position);
		((TextView) row.getChildAt(0)).setText("订单号：" + order.getOrder_no() + ("1".equals(order.getIspaid()) ? "（已支付）" : "（未支付）"));
		Long time = order.getOrder_time();
		((TextView) row.getChildAt(1)).setText(time == null ? ""
				: "下单时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
		return row;
	}
}
