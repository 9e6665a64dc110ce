package com.zalsalin.railwifi.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Sizes views from design units (a 720 px wide design, scaled to the screen width), from dp, or
 * from plain pixels (the *Px / *Pixel / *InPixels setters).
 */
public class ViewUtils {

	public static final int DESIGN_WIDTH = 720;

	private static DisplayMetrics metrics() {
		return Resources.getSystem().getDisplayMetrics();
	}

	/** Design units to pixels for this screen. */
	public static int scale(int size) {
		DisplayMetrics dm = metrics();
		return Math.round(size * Math.min(dm.widthPixels, dm.heightPixels) / (float) DESIGN_WIDTH);
	}

	private static int dp(int dp) {
		return Math.round(dp * metrics().density);
	}

	private static ViewGroup.LayoutParams params(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return lp;
	}

	private static void heightPx(View view, int px) {
		if (view == null) return;
		ViewGroup.LayoutParams lp = params(view);
		lp.height = px;
		view.setLayoutParams(lp);
	}

	private static void widthPx(View view, int px) {
		if (view == null) return;
		ViewGroup.LayoutParams lp = params(view);
		lp.width = px;
		view.setLayoutParams(lp);
	}

	/** side: 0 left, 1 top, 2 right, 3 bottom */
	private static void marginPx(View view, int side, int px) {
		if (view == null) return;
		ViewGroup.LayoutParams lp = params(view);
		if (!(lp instanceof ViewGroup.MarginLayoutParams)) return;
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
		if (side == 0) mlp.leftMargin = px;
		else if (side == 1) mlp.topMargin = px;
		else if (side == 2) mlp.rightMargin = px;
		else mlp.bottomMargin = px;
		view.setLayoutParams(mlp);
	}

	public static void setHeight(View view, int size) { heightPx(view, scale(size)); }
	public static void setWidth(View view, int size) { widthPx(view, scale(size)); }
	public static void setSize(View view, int width, int height) { setWidth(view, width); setHeight(view, height); }
	public static void resizeView(View view, int width) { setWidth(view, width); }
	public static void setImageHeight(View view, int px) { heightPx(view, px); }
	public static void setLayoutHeight(View view, int size) { setHeight(view, size); }
	public static void setViewHeight(View view, int size) { setHeight(view, size); }
	public static void setLayoutWidth(View view, int size) { setWidth(view, size); }

	public static void setHeightDp(View view, int dp) { heightPx(view, dp(dp)); }
	public static void setWidthDp(View view, int dp) { widthPx(view, dp(dp)); }

	public static void setHeightPx(View view, int px) { heightPx(view, px); }
	public static void setHeightPixel(View view, int px) { heightPx(view, px); }
	public static void setHeightInPixels(View view, int px) { heightPx(view, px); }
	public static void setWidthPx(View view, int px) { widthPx(view, px); }
	public static void setWidthPixel(View view, int px) { widthPx(view, px); }

	public static void setMarginLeft(View view, int size) { marginPx(view, 0, scale(size)); }
	public static void setMarginTop(View view, int size) { marginPx(view, 1, scale(size)); }
	public static void setMarginRight(View view, int size) { marginPx(view, 2, scale(size)); }
	public static void setMarginBottom(View view, int size) { marginPx(view, 3, scale(size)); }
	public static void setLeftMargin(View view, int size) { setMarginLeft(view, size); }
	public static void setTopMargin(View view, int size) { setMarginTop(view, size); }
	public static void setRightMargin(View view, int size) { setMarginRight(view, size); }
	public static void setBottomMargin(View view, int size) { setMarginBottom(view, size); }
	public static void setTopSpacing(View view, int size) { setMarginTop(view, size); }
	public static void adjustViewLayout(View view, int marginTop) { setMarginTop(view, marginTop); }

	public static void setMargins(View view, int left, int top, int right, int bottom) {
		setMarginLeft(view, left);
		setMarginTop(view, top);
		setMarginRight(view, right);
		setMarginBottom(view, bottom);
	}

	public static void setMarginLeftPixel(View view, int px) { marginPx(view, 0, px); }
	public static void setMarginTopPixel(View view, int px) { marginPx(view, 1, px); }
	public static void setMarginRightPixel(View view, int px) { marginPx(view, 2, px); }
	public static void setMarginBottomPixel(View view, int px) { marginPx(view, 3, px); }
	public static void setMarginLeftPx(View view, int px) { marginPx(view, 0, px); }
	public static void setLeftMarginPx(View view, int px) { marginPx(view, 0, px); }
	public static void setMarginBottomPx(View view, int px) { marginPx(view, 3, px); }

	public static int getMarginTop(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).topMargin : 0;
	}

	public static void setPadding(View view, int size) {
		int px = scale(size);
		view.setPadding(px, px, px, px);
	}

	public static void setPadding(View view, int left, int top, int right, int bottom) {
		view.setPadding(scale(left), scale(top), scale(right), scale(bottom));
	}

	public static void setPaddingLeft(View view, int size) {
		view.setPadding(scale(size), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
	}

	public static void setPaddingTop(View view, int size) {
		view.setPadding(view.getPaddingLeft(), scale(size), view.getPaddingRight(), view.getPaddingBottom());
	}

	public static void setPaddingRight(View view, int size) {
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), scale(size), view.getPaddingBottom());
	}

	public static void setPaddingBottom(View view, int size) {
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), scale(size));
	}

	public static void setMinHeight(View view, int px) { view.setMinimumHeight(px); }

	public static void setMaxWidth(TextView view, int size) { view.setMaxWidth(scale(size)); }

	public static void setDrawablePadding(TextView view, int size) { view.setCompoundDrawablePadding(scale(size)); }

	/** Text size in design units; any other view sizes the text views directly inside it. */
	public static void setTextSize(View view, int size) {
		if (view instanceof TextView) {
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(size));
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i) instanceof TextView) setTextSize(group.getChildAt(i), size);
			}
		}
	}

	public static void setTextSizeSmall(TextView view, int size) { setTextSize(view, size); }

	public static void adjustGroupLayout(RadioGroup group, int textSize) { setTextSize(group, textSize); }

	public static void adjustRatingBar(View ratingBar, int marginTop) { setMarginTop(ratingBar, marginTop); }
}
