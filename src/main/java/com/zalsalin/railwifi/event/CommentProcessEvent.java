package com.zalsalin.railwifi.event;

import com.zalsalin.railwifi.network.GsonResponseObject.CommentElem;

/** EventBus event: an action (type) on one comment of an item. */
public class CommentProcessEvent {

	public final int type;
	public final CommentElem comment;
	public final String objectId;

	public CommentProcessEvent(int type, CommentElem comment, String objectId) {
		this.type = type;
		this.comment = comment;
		this.objectId = objectId;
	}
}
