package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalin.railwifi.activity.RailTravelPicShowActivity;
import com.zalsalin.railwifi.network.GsonResponseObject;

/**
 * The day-by-day itinerary of a travel line (its "行程" tab): for each day the places, the introduction, hotel and
 * meals, and a row of pictures. A tap on a picture shows the day's pictures large (RailTravelPicShowActivity,
 * "imageUrl" and "index"); picShowClosed keeps a second tap from opening another while one is open (the picture
 * screen sets it back when it closes).
 */
public class PicShowFlags extends BaseAdapter {

	/** False while a picture screen opened from here is showing. */
	public static boolean picShowClosed = true;

	private final Context context;
	private final GsonResponseObject.TravelElem[] days;

	public PicShowFlags(Context context, GsonResponseObject.TravelElem[] days) {
		this.context = context;
		this.days = days == null ? new GsonResponseObject.TravelElem[0] : days;
	}

	@Override
	public int getCount() {
		return days.length;
	}

	@Override
	public GsonResponseObject.TravelElem getItem(int position) {
		return days[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GsonResponseObject.TravelElem day = getItem(position);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		int padding = dp(12);
		row.setPadding(padding, padding, padding, 0);
		addText(row, TextUtils.isEmpty(day.day) ? "" : "第" + day.day + "天  " + nonNull(day.address), 16);
		addText(row, day.introduction, 14);
		if (!TextUtils.isEmpty(day.hotel)) {
			addText(row, "住宿：" + day.hotel, 14);
		}
		if (!TextUtils.isEmpty(day.food)) {
			addText(row, "用餐：" + day.food, 14);
		}
		final String[] images = day.img_list;
		if (images != null && images.length > 0) {
			HorizontalScrollView scroll = new HorizontalScrollView(context);
			LinearLayout strip = new LinearLayout(context);
			strip.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < images.length; i++) {
				final int index = i;
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(120), dp(80));
				params.rightMargin = dp(6);
				strip.addView(image, params);
				try {
					ImageLoader.getInstance().displayImage(images[i], image);
				} catch (IllegalStateException notConfigured) {
					// the application sets the loader up; without it the picture stays empty
				}
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPictures(images, index);
					}
				});
			}
			scroll.addView(strip);
			row.addView(scroll);
		}
		return row;
	}

	final void showPictures(String[] images, int index) {
		if (!picShowClosed) {
			return;
		}
		picShowClosed = false;
		Intent intent = new Intent(context, RailTravelPicShowActivity.class);
		intent.putExtra("imageUrl", images);
		intent.putExtra("index", index);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private void addText(LinearLayout row, String text, int size) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(size);
		row.addView(view);
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	private int dp(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
