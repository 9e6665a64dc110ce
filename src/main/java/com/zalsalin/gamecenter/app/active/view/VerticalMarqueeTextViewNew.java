/*
 * Scrolls a list of lines upward inside a ScrollView, marquee style. init builds a disabled
 * MyFillListView with no dividers as the only child, and setItems fills it through an
 * ArrayAdapter. start2 hands this view to a MarqueeRunner on a new thread. runScrollLoop posts a
 * ScrollTask to the main-thread handler at a rate set by marqueeSpeed, and each task moves the
 * list by scrollStep pixels, wrapping once it has scrolled past its own height. The volatile flags
 * running, detached and threadRunning are shared between the UI thread and that loop thread:
 * detaching ends the loop, and reattaching restarts it while running is still set.
 */
package com.zalsalin.gamecenter.app.active.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.ResourceIds.StyleableAttrs;

import java.util.List;

/**
 * Vertical scrolling scrollview that scrolls a list of lines, marquee style.
 */

public class VerticalMarqueeTextViewNew extends ScrollView {

	/**
	 * Bound to the main looper, so each ScrollTask touches the views on the UI thread rather than
	 * on the loop thread.
	 */
	private Handler handler;
	/**
	 * One dp in whole pixels, rounded: a density of 2.0 gives 2 px and 1.5 also gives 2.
	 */
	private int scrollStep;
	/**
	 * Set before a loop thread starts and cleared when its loop returns, so start2 never runs two
	 * loops at once.
	 */
	private volatile boolean threadRunning;
	private volatile boolean running;
	private volatile boolean detached;

	private TextView textView;
	
	private MyFillListView listView;

	/**
	 * Scroll steps per second; the loop waits 1000 / marqueeSpeed ms between posts.
	 */
	private int marqueeSpeed;

	public VerticalMarqueeTextViewNew(Context context) {
		super(context);
		init(context, null);
	}

	public VerticalMarqueeTextViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public VerticalMarqueeTextViewNew(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public CharSequence getText() {
		return textView.getText();
	}

	public void setText(CharSequence text) {
		textView. setText(text);
	}

	public int getMarqueeSpeed() {
		return marqueeSpeed;
	}

	/**
	 * 
	 * @param speed
	 *            allowed range 1-1000
	 */
	public void setMarqueeSpeed(int speed) {
		// Clamped into 1..1000, so 0 becomes 1 and 5000 becomes 1000.
		marqueeSpeed = Math.min(1000, Math.max(1, speed));
	}

	/**
	 * running is set and detached is cleared before threadRunning is checked, so a loop that is
	 * still alive keeps going instead of exiting.
	 */
	public void start2() {
		running = true;
		detached = false;
		if (!threadRunning) {
			threadRunning = true;
			new Thread(new MarqueeRunner(this)).start();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (running) {
			start2();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The loop checks detached on each pass and stops; running stays set, so
		// onAttachedToWindow starts it again.
		detached = true;
	}

	@Override
	protected float getTopFadingEdgeStrength() {
		// Fade grows with the list's scroll: scrollY 15 with a 30 px fade length gives 0.5, and 30
		// or more gives 1.0; with no child it is 0.
		return getChildCount() == 0 ? 0.0f : 
			(listView.getScrollY() < getVerticalFadingEdgeLength() ? listView.getScrollY()
				/ (float) getVerticalFadingEdgeLength() : 1.0f);
	}

	public void setTextSize(int atr){
		textView.setTextSize(atr);
	}
	public void setTextColor(int atr){
		textView.setTextColor(atr);
	}
	public void setTextGravity(int atr){
		textView.setGravity(atr);
	}
	
	public void setItems(List<String> items){
		if (listView != null){
			listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.vertical_marquee_text_item, items));
		}
	}
	
	private void init(Context context, AttributeSet attrs) {
		handler = new Handler(Looper.getMainLooper());

		scrollStep = Math.round(getResources().getDisplayMetrics().density);

		listView = new MyFillListView(context);
		listView.setEnabled(false);
		listView.setDivider(null);
		addView(listView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		listView.scrollTo(0, -getHeight());

		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);

		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(true);

		setFadingEdgeLength(30);

		if (attrs != null) {
			TypedArray ar = context.obtainStyledAttributes(attrs,
					StyleableAttrs.VerticalMarqueeTextView, 0, 0);

			// Speed is read from attribute 2 as a plain int (default 0, which clamps to 1); if
			// that attribute holds a resource reference, the referenced integer replaces it.
			setMarqueeSpeed(ar.getInt(2, 0));
			int res = ar.getResourceId(2, 0);
			if (res > 0) {
				setMarqueeSpeed(context.getResources().getInteger(res));
			}
			// Defaults to true, so the marquee starts in onAttachedToWindow unless the attribute
			// turns it off.
			if (ar.getBoolean(1, true)) {
				running = true;
			}

			ar.recycle();
		}
	}

	/**
	 * Posts one scroll step to the main thread every 1000 / marqueeSpeed ms
	 * until stopped or detached.
	 */
	final void runScrollLoop() {
		// With no list or adapter there is nothing to scroll; threadRunning is cleared so a later
		// start2 can start a new thread.
		if (listView==null || listView.getAdapter()==null) {
			threadRunning = false;
			return;
		}
		long now;
		long nextMove = 0;
		View view = listView;
		// One task is reused for every post; it captures the list's parent when it is built.
		ScrollTask task = new ScrollTask(view);
		while (running && !detached) {
			now = System.currentTimeMillis();
			if (now < nextMove) {
				continue;
			}

			handler.post(task);

			// Speed 40 gives 1000 / 40 = 25 ms until the next post.
			nextMove = now + ((long)(1000.0 / Math.max(1, marqueeSpeed)));
		}

		threadRunning = false;
	}

	private final class ScrollTask implements Runnable {

		private final View view;
		private final ViewGroup parent;

		public ScrollTask(View view) {
			parent = (ViewGroup) view.getParent();
			this.view = view;
		}

		@Override
		public void run() {
			int viewHeight = view.getHeight();
			int parentHeight = parent.getHeight();

			// Scrolls only once both views are measured and the list is taller than the
			// ScrollView.
			if (viewHeight > 0 && parentHeight > 0 && viewHeight > parentHeight) {
				// After a full list height has scrolled by, the list jumps to -parentHeight so it
				// enters again from the bottom: with a parent of 100 and a list of 300, scrollY
				// climbs to 300, then resets to -100.
				if (view.getScrollY() >= viewHeight) {
					view.scrollTo(0, -parentHeight);
				} else {
					view.scrollBy(0, scrollStep);
				}
				view.invalidate();
			}
		}
	}


}
