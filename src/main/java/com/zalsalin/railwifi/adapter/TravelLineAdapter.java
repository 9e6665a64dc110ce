package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalin.railwifi.network.GsonResponseObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The travel lines of the rail travel screen: picture, name, start city, introduction and tag of each line. */
public class TravelLineAdapter extends BaseAdapter {
	private final Context context;
	private final List<GsonResponseObject.LineInfo> lines = new ArrayList<GsonResponseObject.LineInfo>();

	public TravelLineAdapter(Context context) {
		this.context = context;
	}

	public void setData(GsonResponseObject.LineInfo[] data) {
		setData(data == null ? null : Arrays.asList(data));
	}

	public void setData(List<GsonResponseObject.LineInfo> data) {
		lines.clear();
		if (data != null) {
			lines.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public GsonResponseObject.LineInfo getItem(int position) {
		return lines.get(position);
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
			row.setOrientation(LinearLayout.VERTICAL);
			int padding = dp(10);
			row.setPadding(padding, padding, padding, padding);
			holder = new Holder();
			holder.image = new ImageView(context);
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(holder.image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(160)));
			holder.name = new TextView(context);
			holder.name.setTextSize(17);
			row.addView(holder.name);
			holder.start = new TextView(context);
			row.addView(holder.start);
			holder.intro = new TextView(context);
			holder.intro.setMaxLines(2);
			holder.intro.setEllipsize(TextUtils.TruncateAt.END);
			row.addView(holder.intro);
			holder.tag = new TextView(context);
			row.addView(holder.tag);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (Holder) convertView.getTag();
		}
		GsonResponseObject.LineInfo line = getItem(position);
		try {
			ImageLoader.getInstance().displayImage(line.img_path, holder.image);
		} catch (IllegalStateException notConfigured) {
			// the application sets the loader up; without it the picture stays empty
		}
		holder.name.setText(line.name);
		holder.start.setText(TextUtils.isEmpty(line.startaddress) ? "" : line.startaddress + "出发");
		holder.intro.setText(line.introduction);
		holder.tag.setText(line.tag);
		holder.tag.setVisibility(TextUtils.isEmpty(line.tag) ? View.GONE : View.VISIBLE);
		holder.tag.setTextColor(color(line.color));
		return convertView;
	}

	private int color(String value) {
		if (!TextUtils.isEmpty(value)) {
			try {
				return Color.parseColor(value.startsWith("#") ? value : "#" + value);
			} catch (IllegalArgumentException e) {
				// falls through to the default
			}
		}
		return 0xff048cff;
	}

	private int dp(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	static class Holder {
		ImageView image;
		TextView name;
		TextView start;
		TextView intro;
		TextView tag;
	}
}
