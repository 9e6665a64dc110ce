package com.zalsalin.gamecenter.app.active.view;

/** The worker thread of the winners marquee. */
class MarqueeRunner implements Runnable {

	private final VerticalMarqueeTextViewNew view;

	MarqueeRunner(VerticalMarqueeTextViewNew view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.runScrollLoop();
	}
}
