package com.zalsalin.railwifi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalin.railwifi.activity.ZalsalinVideoPlayer;
import com.zalsalin.railwifi.network.GsonResponseObject;

import java.util.List;

/**
 * The list of original videos, as rows under one another (it sits in the screen's scroll view, which pages in more
 * with appendItems): picture, name, sub title and plays. A tap plays the video in the app's player.
 */
public class OriginalMediaAdapter extends LinearLayout {

	public OriginalMediaAdapter(Context context, List<GsonResponseObject.OriginaMediaResp> items) {
		super(context);
		setOrientation(VERTICAL);
		appendItems(items);
	}

	/** Adds these videos at the end. */
	public void appendItems(List<GsonResponseObject.OriginaMediaResp> items) {
		if (items == null) {
			return;
		}
		for (GsonResponseObject.OriginaMediaResp item : items) {
			if (item != null) {
				addView(row(item), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	private View row(final GsonResponseObject.OriginaMediaResp item) {
		Context context = getContext();
		int padding = dp(8);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(padding, padding, padding, padding);

		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		row.addView(image, new LayoutParams(dp(120), dp(68)));
		if (!TextUtils.isEmpty(item.img_path)) {
			try {
				ImageLoader.getInstance().displayImage(item.img_path, image);
			} catch (IllegalStateException notConfigured) {
				// the application sets the loader up; without it the picture stays empty
			}
		}

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setPadding(padding, 0, 0, 0);
		TextView name = new TextView(context);
		name.setText(item.name);
		name.setTextSize(16);
		texts.addView(name);
		if (!TextUtils.isEmpty(item.sub_title)) {
			TextView sub = new TextView(context);
			sub.setText(item.sub_title);
			texts.addView(sub);
		}
		if (!TextUtils.isEmpty(item.play_sum)) {
			TextView plays = new TextView(context);
			plays.setText(item.play_sum + "次播放");
			texts.addView(plays);
		}
		row.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		row.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(item.src_path)) {
					ZalsalinVideoPlayer.startVideoPlayer(getContext(), item.src_path, item.media_id, item.name,
							"original", null);
				}
			}
		});
		return row;
	}

	private int dp(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
}
