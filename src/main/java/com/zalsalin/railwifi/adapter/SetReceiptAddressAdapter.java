/*
 * Lists the user's delivery addresses except the one marked default; each row shows the address
 * text, a set-default control and a right-hand delete pane. getCount and getItem work on a
 * filtered view: entries whose is_default is "1" are skipped, and transformItem maps a visible
 * position back to its element in lstData. Taps are not handled here but posted to the Handler
 * given to setHandler as NTF_CLICK_DEFAULT or NTF_DELETE_ITEM, with the visible position in arg1.
 * Nothing is sent until a handler is set.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonRequestObject.UserAddress;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SetReceiptAddressAdapter extends BaseAdapter {

	/**
	 * These are the Message what codes sent to the handler; arg1 carries the row's visible
	 * position.
	 */
	public static final int NTF_CLICK_DEFAULT = 100;
	public static final int NTF_DELETE_ITEM = 101;

	private List<UserAddress> lstData = new ArrayList<UserAddress>();
	private LayoutInflater inflater;
	private Context ctx;

	private Handler handler;

	public SetReceiptAddressAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		ctx = context;
	}

	public void setData(List<UserAddress> data) {
		lstData.clear();
		lstData.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * A null argument is ignored, so this method cannot clear a handler once it is set.
	 */
	public void setHandler(Handler h) {
		if (h != null) {
			handler = h;
		}
	}

	@Override
	public int getCount() {
		// Only addresses whose is_default is not "1" are counted, so the default address never
		// gets a row.
		int nCount = 0;
		for (int i = 0; i < lstData.size(); i++) {
			if (!"1".equals(lstData.get(i).is_default)) {
				nCount++;
			}
		}
		return nCount;
	}

	/**
	 * Counts down from position + 1 at each non-default entry and returns the entry that reaches
	 * 0. With [A (default), B, C] and position 1, B brings it to 1 and C to 0, so C is returned; a
	 * position past the last non-default entry returns null.
	 */
	private UserAddress transformItem(int position) {
		UserAddress rtValue = null;
		int tmpPosition = position + 1;
		for (int i = 0; i < lstData.size(); i++) {
			if (!"1".equals(lstData.get(i).is_default)) {
				tmpPosition--;
				if (tmpPosition == 0) {
					rtValue = lstData.get(i);
					break;
				}
			}
		}
		return rtValue;
	}

	@Override
	public UserAddress getItem(int position) {
		// The range check uses the full list size, so a position inside it but past the visible
		// count still gives null because transformItem finds no match.
		return (position < lstData.size() && position >= 0) ? transformItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		UserAddress addr = getItem(position);
		if (addr != null) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_set_receipt, null);

				holder = new ViewHolder();
				holder.rlytLeft = (RelativeLayout) convertView.findViewById(R.id.item_left);

				ViewUtils.setHeight(convertView.findViewById(R.id.v_space_height), 145);

				holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
				ViewUtils.setTextSize(holder.tvAddress, 24);
				ViewUtils.setMarginTop(holder.tvAddress, 36);
				ViewUtils.setMarginBottom(holder.tvAddress, 24);
				ViewUtils.setMarginRight(holder.tvAddress, 30);
				holder.tvSetDefault = (TextView) convertView.findViewById(R.id.tv_set_default);
				ViewUtils.setTextSize(holder.tvSetDefault, 18);

				ViewUtils.setHeight(convertView.findViewById(R.id.v_line1), 1);

				holder.rlytRight = (RelativeLayout) convertView.findViewById(R.id.item_right);
				// The right pane gets a fixed width of DisplayUtil.getSize(ctx, 145) and the full
				// row height; this params type assumes its parent is a LinearLayout.
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams((int) DisplayUtil.getSize(ctx, 145), ViewGroup.LayoutParams.MATCH_PARENT);
				holder.rlytRight.setLayoutParams(lp2);

				TextView tvItemRightTxt = (TextView) convertView.findViewById(R.id.item_right_txt);
				ViewUtils.setHeight(tvItemRightTxt, 145);
				ViewUtils.setWidth(tvItemRightTxt, 145);
				ViewUtils.setTextSize(tvItemRightTxt, 30);

				ViewUtils.setHeight(convertView.findViewById(R.id.v_line_2), 1);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Listeners are recreated on every bind, so the position they report belongs to the
			// item now in this row, not the one a recycled view showed before.
			holder.tvSetDefault.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (handler != null) {
						Message msg = Message.obtain();
						msg.what = NTF_CLICK_DEFAULT;
						msg.arg1 = position;
						handler.sendMessage(msg);
					}
				}
			});

			holder.rlytRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (handler != null) {
						Message msg = Message.obtain();
						msg.what = NTF_DELETE_ITEM;
						msg.arg1 = position;
						handler.sendMessage(msg);
					}
				}
			});

			setValueIntoHolder(holder, addr);
		}
		return convertView;
	}

	private void setValueIntoHolder(ViewHolder holder, UserAddress address) {
		if (holder != null && address != null) {
			// String.valueOf and StringBuilder.append both turn a null field into the text "null".
			holder.tvAddress.setText(new StringBuilder(String.valueOf(address.contacts_name)).append(" ").append(address.area).append(" ").append(address.full_address).append(" ").append(address.contacts_phone).toString());
		}
	}

	/**
	 * position indexes the full lstData, default entries included, not the filtered row position;
	 * an out-of-range index throws, and removal alone does not redraw the list.
	 */
	public void removeData(int position) {
		lstData.remove(position);
	}

	private class ViewHolder {
		public RelativeLayout rlytLeft;
		public TextView tvAddress;
		public TextView tvSetDefault;
		public RelativeLayout rlytRight;
	}
}
