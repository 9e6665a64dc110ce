package com.zalsalin.railwifi.activity;

import java.util.TimerTask;

/**
 * Five-second poll of the chat: fetches the new messages of this conversation (started once the train number is known).
 */
class TrainInstantListPollTask extends TimerTask {
	private final MessageOneToOneActivity activity;

	TrainInstantListPollTask(MessageOneToOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MessageOneToOneActivity.requestInstantList(activity, activity.targetId);
	}
}
