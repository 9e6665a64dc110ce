package com.zalsalin.gamecenter.widgets.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Tab titles above a ViewPager, with an underline that follows the pages; a tap selects the page. */
public class TitleIndicator extends LinearLayout {

	private static final int COLOR_SELECTED = 0xFF1E88E5;
	private static final int COLOR_NORMAL = 0xFF666666;

	private ViewPager viewPager;
	private int tabCount;
	private int scrollX;
	private int selected;
	private final Paint linePaint = new Paint();

	public TitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		linePaint.setColor(COLOR_SELECTED);
	}

	public void setup(int position, List<TabInfo> tabs, ViewPager pager) {
		removeAllViews();
		viewPager = pager;
		tabCount = tabs.size();
		for (int i = 0; i < tabCount; i++) {
			final int index = i;
			TextView tv = new TextView(getContext());
			tv.setText(tabs.get(i).getTitle());
			tv.setGravity(Gravity.CENTER);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		onSwitched(position);
	}

	public void setTabTitle(int index, String title) {
		if (index >= 0 && index < getChildCount()) {
			((TextView) getChildAt(index)).setText(title);
		}
	}

	public void onScrolled(int x) {
		scrollX = x;
		invalidate();
	}

	public void onSwitched(int position) {
		selected = position;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
		if (viewPager != null && viewPager.getWidth() > 0) {
			scrollX = (viewPager.getWidth() + viewPager.getPageMargin()) * position;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (tabCount == 0) {
			return;
		}
		float tabWidth = getWidth() / (float) tabCount;
		float left = tabWidth * selected;
		if (viewPager != null && viewPager.getWidth() > 0) {
			left = scrollX * tabWidth / (viewPager.getWidth() + viewPager.getPageMargin());
		}
		canvas.drawRect(left, getHeight() - 4, left + tabWidth, getHeight(), linePaint);
	}
}
