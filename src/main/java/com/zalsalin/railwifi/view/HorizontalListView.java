package com.zalsalin.railwifi.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Horizontally scrolling list: the adapter's items side by side (with a divider gap), scrolled by dragging or
 * flinging; a tap on an item is an item click. Scroll-state changes go to the listeners.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	public interface OnScrollStateChangedListener {
		enum ScrollState {
			SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
		}

		void onScrollStateChanged(ScrollState scrollState);
	}

	private ListAdapter adapter;
	private final SparseArray<View> itemViews = new SparseArray<View>();
	private int dividerWidth;
	private int offsetX;
	private int maxOffsetX;
	private int firstVisible = -1;
	private int lastVisible = -1;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private OnScrollStateChangedListener scrollListener;
	private OnScrollStateChangedListener customScrollListener;
	private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;
	private boolean useScrollChangedFlag;
	private boolean varietyList;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			itemViews.clear();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			itemViews.clear();
			offsetX = 0;
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
				scrollByOffset((int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
				scroller.fling(offsetX, 0, (int) -velocityX, 0, 0, maxOffsetX, 0, 0);
				postInvalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						int position = firstVisible + i;
						performItemClick(child, position, adapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		itemViews.clear();
		offsetX = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public int getFirstVisiblePosition() {
		return firstVisible;
	}

	@Override
	public int getLastVisiblePosition() {
		return lastVisible;
	}

	public View getLeftmostChild() {
		return getChildAt(0);
	}

	public View getRightmostChild() {
		return getChildAt(getChildCount() - 1);
	}

	public void setDividerWidth(int width) {
		dividerWidth = width;
		requestLayout();
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
		scrollListener = listener;
	}

	public void setOnScrollStateChangedListenerCustom(OnScrollStateChangedListener listener) {
		customScrollListener = listener;
	}

	public void setUseScrollChangedFlag(boolean use) {
		useScrollChangedFlag = use;
	}

	public void setVarietyList(boolean variety) {
		varietyList = variety;
	}

	/** Scrolls the items by dx pixels (positive: towards the end), kept within the list. */
	public void scrollByOffset(int dx) {
		offsetX = Math.max(0, Math.min(maxOffsetX, offsetX + dx));
		requestLayout();
	}

	/** Scrolls smoothly so that the items start x pixels in (kept within the list). */
	public void scrollTo(int x) {
		int target = Math.max(0, Math.min(maxOffsetX, x));
		scroller.forceFinished(true);
		scroller.startScroll(offsetX, 0, target - offsetX, 0);
		requestLayout();
		postInvalidate();
	}

	private void setScrollState(OnScrollStateChangedListener.ScrollState state) {
		if (state == scrollState) {
			return;
		}
		scrollState = state;
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(state);
		}
		if (customScrollListener != null) {
			customScrollListener.onScrollStateChanged(state);
		}
	}

	private View itemView(int position) {
		View view = adapter.getView(position, itemViews.get(position), this);
		itemViews.put(position, view);
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return view;
	}

	private void measureItem(View view, int heightMeasureSpec) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
		view.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (adapter != null && adapter.getCount() > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			View first = itemView(0);
			measureItem(first, heightMeasureSpec);
			int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		removeAllViewsInLayout();
		firstVisible = -1;
		lastVisible = -1;
		if (adapter == null) {
			return;
		}
		int width = right - left;
		int heightSpec = MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY);
		int x = getPaddingLeft() - offsetX;
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = itemView(i);
			measureItem(view, heightSpec);
			int w = view.getMeasuredWidth();
			if (x + w > 0 && x < width) {
				if (firstVisible < 0) {
					firstVisible = i;
				}
				lastVisible = i;
				addViewInLayout(view, -1, view.getLayoutParams(), true);
				view.layout(x, getPaddingTop(), x + w, getPaddingTop() + view.getMeasuredHeight());
			}
			x += w + dividerWidth;
		}
		int contentWidth = x + offsetX - dividerWidth + getPaddingRight();
		maxOffsetX = Math.max(0, contentWidth - width);
		if (offsetX > maxOffsetX) {
			offsetX = maxOffsetX;
			requestLayout();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			offsetX = Math.max(0, Math.min(maxOffsetX, scroller.getCurrX()));
			requestLayout();
			postInvalidate();
		} else if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
			setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return gestureDetector.onTouchEvent(ev) && ev.getAction() == MotionEvent.ACTION_MOVE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				&& scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
			setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		}
		return handled || super.onTouchEvent(event);
	}
}
