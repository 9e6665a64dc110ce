/*
 * Timer task that removes items reported as outside the screen, first from danmakus and then from
 * sopDanmakus, each under its own list's lock. This keeps the entering counts in the release tasks
 * to live items. If danmakus is null, it returns before touching sopDanmakus.
 */
package com.nordarex.yzvideo.base;

import java.util.TimerTask;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

class MobilePlayActivity$25 extends TimerTask {
	
	MobilePlayActivity$25(MobilePlayActivity activity) {
		this.activity = activity;
	}

	final MobilePlayActivity activity;

	@Override
	public void run() {
		if (activity.danmakus == null) {
			return;
		}
		synchronized (activity.danmakus) {
			if (activity.danmakus == null) {
				return;
			}
			for (int i = 0; i < activity.danmakus.size(); i++) {
				BaseDanmaku danmaku = activity.danmakus.get(i);
				if (danmaku.isOutside()) {
					activity.danmakus.remove(i);
					// Steps back after a removal because the next item has shifted into index i.
					i--;
				}
			}
		}

		if (activity.sopDanmakus == null) {
			return;
		}
		synchronized (activity.sopDanmakus) {
			if (activity.sopDanmakus == null) {
				return;
			}
			for (int i = 0; i < activity.sopDanmakus.size(); i++) {
				BaseDanmaku danmaku = activity.sopDanmakus.get(i);
				if (danmaku.isOutside()) {
					activity.sopDanmakus.remove(i);
					i--;
				}
			}
		}
	}
}
