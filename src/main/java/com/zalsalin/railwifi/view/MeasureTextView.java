/*
 * Grows or shrinks the view's measured height to fit its text wrapped over an estimated width,
 * keeping the width the parent measured. onMeasure lets TextView measure first and then, once a
 * layout exists, swaps in the height from measureTextHeight plus the compound top and bottom
 * padding.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.utils.DensityUtils;

public class MeasureTextView extends TextView {

	public MeasureTextView(Context context) {
		super(context);
	}
	
	public MeasureTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MeasureTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getLayout() != null) {
			int h = (int) Math.ceil(measureTextHeight(getText().toString()))
					+ this.getCompoundPaddingTop()
					+ this.getCompoundPaddingBottom();
			setMeasuredDimension(getMeasuredWidth(), h);
		}
	}
	
	// Height of the text wrapped into the screen width minus the parent's padding and a fixed 186dp margin
	private float measureTextHeight(String text) {
		float width = MainApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
		// The parent must be a LinearLayout, or these casts throw ClassCastException.
		width -= ((LinearLayout)this.getParent()).getPaddingLeft();
		width -= ((LinearLayout)this.getParent()).getPaddingRight();
		width -= DensityUtils.dip2px(getContext(), 186.0f);
		float size = getPaint().measureText(text);
		// Line count is the full text width over the usable width, rounded up: 500 px of text
		// across 200 px gives 3 lines, each as tall as descent minus ascent.
		int line = (int) Math.ceil( size / width );
		float height = line * (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent);
		return height;
	}

}
