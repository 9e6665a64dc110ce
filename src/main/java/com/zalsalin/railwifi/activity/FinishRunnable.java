package com.zalsalin.railwifi.activity;

/**
 * Shortly after the H5 screen finishes, the page is replaced by a blank one so its sound and scripts stop.
 */
class FinishRunnable implements Runnable {
	private final CommHtmlActivity activity;

	FinishRunnable(CommHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.wbContext != null) {
			activity.wbContext.loadUrl("about:blank");
		}
	}
}
