/*
 * A horizontal scroll view that fills its single LinearLayout child with one view per adapter
 * item, then snaps to item boundaries once scrolling stops. onMeasure measures the first adapter
 * item once to get the item size and how many items fit on the screen. onScrollChanged keeps the
 * current offset and debounces scroll events, posting a ScrollEndRunnable 200 ms after the last
 * movement. onEndScroll uses the item width, the offset and the adapter count either to jump to
 * the right end or to pull back to the start of the item under the left edge. The view registers
 * itself as its own scroll listener in the constructor.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class AutoScrollview extends HorizontalScrollView implements OnAutoScrollListener {
	/**
	 * Full display width in pixels, read once in the constructor, and not the measured width of
	 * this view.
	 */
	private int screenWidth;
	private int childWidth;
	private int childHeight;
	private int visibleChildCount;
	private int scrollX;
	private LinearLayout contentLayout;
	private BaseAdapter adapter;
	private Map<View, Integer> viewPositions = new HashMap<View, Integer>();

	/**
	 * Defaults to this view itself, so replacing it through the setter also replaces the snapping
	 * in onEndScroll.
	 */
	OnAutoScrollListener onScrollListener;
	Runnable scrollEndRunnable;
	boolean dragged;
	boolean touching;

	OnItemClickListener onItemClickListener;

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public AutoScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		setmOnScrollListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The first child must be a LinearLayout; any other type fails this cast.
		contentLayout = (LinearLayout) getChildAt(0);
		Log.i("xx", "widthMeasureSpec,heightMeasureSpec:"
				+ this.getMeasuredWidth() + "," + this.getMeasuredHeight());
		if (contentLayout.getChildCount() != 0 && adapter != null) {

			if (adapter.getCount() > 0) {
				// Runs only while both sizes are still zero, so the item size is taken once from
				// adapter position 0. All items are assumed to share that size. Measuring with 0,
				// 0 uses UNSPECIFIED specs, which gives the item's natural size. For example, a
				// 1080px screen with 300px items gives visibleChildCount 3.
				if (childHeight == 0 && childWidth == 0) {
					try {
						View v = adapter.getView(0, null, contentLayout);
						v.measure(0, 0);
						this.childHeight = v.getMeasuredHeight();
						this.childWidth = v.getMeasuredWidth();
						Log.e("MyHorizontalScrollView",
								v.getMeasuredWidth() + ","
										+ v.getMeasuredHeight());
						this.childHeight = v.getMeasuredHeight();
						visibleChildCount = screenWidth / childWidth;
						Log.i("xx", "measure.mChildWidth,mChildHeight:"
								+ childWidth + "," + childHeight);
					} catch (Exception e) {
						System.out.println("adapter跟布局必须是LinearLayout");
					}
				}
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		scrollX = l;
		// Each real horizontal change cancels the pending end-of-scroll task and posts a new one.
		// The task therefore runs only after 200 ms with no movement.
		if (Math.abs(oldl - l) > 0) {
			if (scrollEndRunnable != null) {
				AutoScrollview.this.removeCallbacks(scrollEndRunnable);
			}
			scrollEndRunnable = new ScrollEndRunnable(this);
			AutoScrollview.this.postDelayed(scrollEndRunnable, 200);
		}
		if (onScrollListener != null) {
			onScrollListener.onScroll(this, l, t, oldl, oldt);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		// ACTION_MOVE sets both flags, while ACTION_UP clears only touching.
		case MotionEvent.ACTION_MOVE:
			touching = true;
			dragged = true;
			break;
		case MotionEvent.ACTION_UP:
			if (touching && !dragged && onScrollListener != null) {
				onScrollListener.onEndScroll(this);
			}
			touching = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Every item view is created at once and appended to the layout, not recycled. A second call
	 * appends another full set. The tag stores the adapter position, and each item gets its own
	 * click listener bound to this view and the adapter.
	 */
	public void setAdapter(final BaseAdapter adapter) {
		this.adapter = adapter;
		contentLayout = (LinearLayout) getChildAt(0);
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, contentLayout);
			contentLayout.addView(item);
			item.setTag(i);
			View.OnClickListener listener = new ItemViewClickListener(this,
					adapter);
			item.setOnClickListener(listener);

		}
	}

	public OnAutoScrollListener getmOnScrollListener() {
		return onScrollListener;
	}

	public void setmOnScrollListener(OnAutoScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	public void onScroll(AutoScrollview view, int x, int y, int oldx,
			int oldy) {

	}

	/**
	 * A zero childWidth means onMeasure has not yet sized the items, and skipping avoids a modulo
	 * by zero. Example with 300px items, 10 items and 3 visible: scrollX 1000 gives 1000 + 4 * 300
	 * = 2200 < 3000, so it scrolls back by 1000 % 300 = 100 to 900. scrollX 1900 gives 3100 >=
	 * 3000, so it scrolls fully right.
	 */
	@Override
	public void onEndScroll(AutoScrollview view) {
		if(childWidth!=0){
			if (childWidth * adapter.getCount() <= scrollX
					+ (visibleChildCount + 1) * childWidth) {
				fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			} else {
				// 滚动到整项的位置
				int temp = scrollX % childWidth;
				Log.e("xx,temp", "onEndScroll:" + temp);
				smoothScrollBy(-temp, 0);
			}
		}

	}
}
