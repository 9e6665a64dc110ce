package com.zalsalin.railwifi.activity;

/**
 * Sets the title the page gave through the JS bridge (on the UI thread) and remembers it for the page's address.
 */
class TitleRunnable implements Runnable {
	private final CommHtmlActivity activity;
	private final String title;

	TitleRunnable(CommHtmlActivity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void run() {
		if (activity.wbContext != null) {
			activity.titleMap.put(activity.wbContext.getUrl(), title);
		}
		activity.setTitleText(title);
	}
}
