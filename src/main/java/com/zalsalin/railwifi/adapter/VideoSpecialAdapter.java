package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalin.railwifi.network.GsonResponseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of a video special: picture, name, sub title and plays. The list checks the one playing (single
 * choice), which the row shows by its background.
 */
public class VideoSpecialAdapter extends BaseAdapter {
	private final Context context;
	private final List<GsonResponseObject.VideoSpecialItem> items = new ArrayList<GsonResponseObject.VideoSpecialItem>();

	public VideoSpecialAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<GsonResponseObject.VideoSpecialItem> data) {
		items.clear();
		if (data != null) {
			items.addAll(data);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public GsonResponseObject.VideoSpecialItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int padding = dp(8);
			row.setPadding(padding, padding, padding, padding);
			holder = new Holder();
			holder.image = new ImageView(context);
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(holder.image, new LinearLayout.LayoutParams(dp(112), dp(63)));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(padding, 0, 0, 0);
			holder.name = new TextView(context);
			holder.name.setMaxLines(2);
			holder.name.setEllipsize(TextUtils.TruncateAt.END);
			texts.addView(holder.name);
			holder.sub = new TextView(context);
			holder.sub.setSingleLine(true);
			holder.sub.setEllipsize(TextUtils.TruncateAt.END);
			texts.addView(holder.sub);
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (Holder) convertView.getTag();
		}
		GsonResponseObject.VideoSpecialItem item = getItem(position);
		try {
			ImageLoader.getInstance().displayImage(item.img_path, holder.image);
		} catch (IllegalStateException notConfigured) {
			// the application sets the loader up; without it the picture stays empty
		}
		holder.name.setText(item.name);
		String plays = TextUtils.isEmpty(item.play_sum) ? "" : item.play_sum + "次播放";
		holder.sub.setText(TextUtils.isEmpty(item.sub_title) ? plays : item.sub_title);
		return convertView;
	}

	private int dp(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	static class Holder {
		ImageView image;
		TextView name;
		TextView sub;
	}
}
