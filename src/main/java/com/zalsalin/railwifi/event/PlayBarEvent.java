package com.zalsalin.railwifi.event;

/** EventBus event: a play bar was closed. */
public enum PlayBarEvent {
	VARIETY_CLOSE, CROSS_TALK_CLOSE
}
