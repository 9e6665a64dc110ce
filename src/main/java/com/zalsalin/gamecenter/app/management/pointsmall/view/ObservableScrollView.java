package com.zalsalin.gamecenter.app.management.pointsmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** A ScrollView that reports its scroll position, and drags that start at the top. */
public class ObservableScrollView extends ScrollView {

	public interface ScrollCallbacks {
		void onScrollChanged(int scrollY);

		void onRefreshStart();

		void onRefreshEnd();
	}

	private ScrollCallbacks callbacks;
	private boolean dragFromTop;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallbacks(ScrollCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (callbacks != null) {
			callbacks.onScrollChanged(t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (callbacks != null) {
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getScrollY() == 0) {
				dragFromTop = true;
				callbacks.onRefreshStart();
			} else if ((ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) && dragFromTop) {
				dragFromTop = false;
				callbacks.onRefreshEnd();
			}
		}
		return super.onTouchEvent(ev);
	}
}
