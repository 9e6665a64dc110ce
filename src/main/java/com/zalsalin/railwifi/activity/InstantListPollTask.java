package com.zalsalin.railwifi.activity;

import java.util.TimerTask;

/**
 * Five-second poll of the chat: fetches the new messages of this conversation.
 */
class InstantListPollTask extends TimerTask {
	private final MessageOneToOneActivity activity;

	InstantListPollTask(MessageOneToOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MessageOneToOneActivity.requestInstantList(activity, activity.targetId);
	}
}
