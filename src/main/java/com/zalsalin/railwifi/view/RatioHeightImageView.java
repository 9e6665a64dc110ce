/*
 * ImageView that keeps the width the superclass measured and sets the height to width times ratio.
 * The ratio comes from the first styleable attribute, defaulting to 1.43.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalsalin.railwifi.AppResources.StyleableAttrs;

/**
 * 根据设定的宽高比ratio，根据宽度调整高度
 */
public class RatioHeightImageView extends ImageView {

	/**
	 * 高宽比
	 */
	public float ratio = 1.43f;

	public RatioHeightImageView(Context context) {
		super(context);
	}

	public RatioHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs, 0);
	}

	public RatioHeightImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(context, attrs, defStyle);
	}

	private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
		// defStyle is passed both as the default style attribute and as the default style
		// resource.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RatioHeightImageView, defStyle, defStyle);
		setRatio(a.getFloat(0, ratio));
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// Example: width 300 with ratio 1.5 gives a height of 450; the int cast drops any
		// fraction.
		setMeasuredDimension(width, (int) (width * getRatio()));
	}

	public float getRatio() {
		return ratio;
	}

	public void setRatio(float ratio) {
		// Only stores the value. It takes effect at the next measure pass, which this setter does
		// not request.
		this.ratio = ratio;
	}
}
