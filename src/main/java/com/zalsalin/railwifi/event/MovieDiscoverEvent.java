package com.zalsalin.railwifi.event;

/** EventBus event: the movie discover page shows a new tag; its label becomes the title. */
public class MovieDiscoverEvent {

	private final String title;

	public MovieDiscoverEvent(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
