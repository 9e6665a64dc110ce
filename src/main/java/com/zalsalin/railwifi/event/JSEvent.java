package com.zalsalin.railwifi.event;

/** EventBus event: requests from the React Native / web pages. */
public enum JSEvent {
	HOME_PAGE_BACK, RETURN_FRONT, JS_PAGE_RELOAD
}
