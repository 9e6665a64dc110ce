package com.zalsalin.railwifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Panel that slides up over the movie details; it is shown when opened (its listener is told) and hidden when
 * closed.
 */
public class MultiDirectionSlidingDrawer extends FrameLayout {

	public interface OnDrawerOpenListener {
		void onDrawerOpen();
	}

	private OnDrawerOpenListener openListener;
	private boolean opened;

	public MultiDirectionSlidingDrawer(Context context) {
		super(context);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setVisibility(View.GONE);
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		this.openListener = listener;
	}

	public boolean isOpened() {
		return opened;
	}

	public void openDrawer() {
		opened = true;
		setVisibility(View.VISIBLE);
		setTranslationY(getHeight());
		animate().translationY(0).setDuration(250).start();
		if (openListener != null) {
			openListener.onDrawerOpen();
		}
	}

	public void closeDrawer() {
		opened = false;
		animate().cancel();
		setTranslationY(0);
		setVisibility(View.GONE);
	}
}
