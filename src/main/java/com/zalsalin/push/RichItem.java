package com.zalsalin.push;

import com.zalsalin.common.protobuffer.PushMessageProtos.PushMessage.MessageItem;

/** One rich item of a pushed message, by message id and position. */
public class RichItem {

	public final long msgId;
	public final int index;
	public final MessageItem item;

	public RichItem(long msgId, int index, MessageItem item) {
		this.msgId = msgId;
		this.index = index;
		this.item = item;
	}
}
