package com.zalsalin.railwifi.event;

import com.zalsalin.railwifi.network.GsonResponseObject.CommentElem;

/**
 * EventBus event on the comments of one item: type (also read as action) 1 added, 2 deleted,
 * 3 reload; the key is the item's media id / object id / tag. The constants are notices of the
 * comment panel, with their own types and no item.
 */
public class CommentEvent {

	public static final CommentEvent ADD_SUCESS = new CommentEvent(11, null, null);
	public static final CommentEvent DELETE_SUCESS = new CommentEvent(12, null, null);
	public static final CommentEvent LOAD_COMPELTED = new CommentEvent(13, null, null);
	public static final CommentEvent HANDLER_COMMENT_LIST = new CommentEvent(14, null, null);

	public final int type;
	public final int action;
	public final CommentElem comment;
	public final CommentElem elem;
	public final String mediaId;
	public final String objectId;
	public final String tag;

	public CommentEvent(int type, CommentElem comment, String key) {
		this.type = type;
		this.action = type;
		this.comment = comment;
		this.elem = comment;
		this.mediaId = key;
		this.objectId = key;
		this.tag = key;
	}
}
