package com.zalsalin.railwifi.event;

/** EventBus event: the tag panel is shown, dismissed, or the list moved up under it. */
public enum TagDismissEvent {
	TAG_SHOW, TAG_DISMISS, TAG_MOVEUP
}
