package com.zalsalin.railwifi.view;

/** Runs once an AutoScrollview has stopped moving for a moment: the scroll has ended (snapping). */
class ScrollEndRunnable implements Runnable {
	private final AutoScrollview view;

	ScrollEndRunnable(AutoScrollview view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.dragged = false;
		if (!view.touching && view.onScrollListener != null) {
			view.onScrollListener.onEndScroll(view);
		}
	}
}
