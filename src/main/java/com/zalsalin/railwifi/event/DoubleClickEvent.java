package com.zalsalin.railwifi.event;

/** EventBus event: a double tap on the current tab. */
public enum DoubleClickEvent {
	DOUBLE_CLICK
}
