package com.zalsalin.railwifi.event;

import com.zalsalin.railwifi.network.GsonResponseObject.CommentElem;

/** EventBus event: an action (type) on one comment of an item; a CommentEvent, so the comment lists receive it. */
public class CommentProcessEvent extends CommentEvent {

	public CommentProcessEvent(int type, CommentElem comment, String objectId) {
		super(type, comment, objectId);
	}
}
