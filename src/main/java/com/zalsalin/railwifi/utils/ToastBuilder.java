package com.zalsalin.railwifi.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.railwifi.MainApplication;

/** A centred toast with an icon and a text on a coloured box; sizes in design units. */
public class ToastBuilder {

	private int backgroundColor = 0xcc333333;
	private int width;
	private int height;
	private int iconWidth;
	private int iconHeight;
	private int iconRes;
	private String text;
	private int textSize = 30;
	private int[] padding = new int[4];

	public void setBackgroundColor(int color) { backgroundColor = color; }
	public void setSize(int width, int height) { this.width = width; this.height = height; }
	public void setIconSize(int width, int height) { iconWidth = width; iconHeight = height; }
	public void setIcon(int resId) { iconRes = resId; }
	public void setText(String text) { this.text = text; }
	public void setTextSize(int size) { textSize = size; }
	public void setPadding(int left, int top, int right, int bottom) { padding = new int[] { left, top, right, bottom }; }

	public void show() {
		Context context = MainApplication.getAppContext();
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.HORIZONTAL);
		box.setGravity(Gravity.CENTER);
		GradientDrawable background = new GradientDrawable();
		background.setColor(backgroundColor);
		background.setCornerRadius(ViewUtils.scale(10));
		box.setBackgroundDrawable(background);
		if (iconRes != 0) {
			ImageView icon = new ImageView(context);
			icon.setImageResource(iconRes);
			box.addView(icon, new LinearLayout.LayoutParams(ViewUtils.scale(iconWidth), ViewUtils.scale(iconHeight)));
		}
		TextView label = new TextView(context);
		label.setText(text);
		label.setTextColor(0xffffffff);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.scale(textSize));
		label.setPadding(ViewUtils.scale(padding[0]), ViewUtils.scale(padding[1]), ViewUtils.scale(padding[2]), ViewUtils.scale(padding[3]));
		box.addView(label);
		box.setMinimumWidth(ViewUtils.scale(width));
		box.setMinimumHeight(ViewUtils.scale(height));
		Toast toast = new Toast(context);
		toast.setView(box);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
