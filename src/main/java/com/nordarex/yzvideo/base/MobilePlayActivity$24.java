/*
 * Timer task that releases buffered items into the second danmaku view one at a time. It does so
 * only when no item in sopDanmakus still extends past the right screen edge. It locks sopDanmakus
 * and then bufferSopDanmakus, stamps the head item with the view's current time, and moves it into
 * both the view and the list.
 */
package com.nordarex.yzvideo.base;

import com.nordarex.yzvideo.util.SDKDisplayUtil;

import java.util.TimerTask;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

class MobilePlayActivity$24 extends TimerTask {
	 MobilePlayActivity$24(MobilePlayActivity activity) {
		this.activity = activity;
	}

	final MobilePlayActivity activity;

	@Override
	public void run() {
		int count = 0;

		// Read once into a local so that the same object is null-checked and then locked.
		final Object lock = activity.sopDanmakus;
		if (lock == null) {
			return;
		}
		synchronized (lock) {
			if (activity.sopDanmakus == null) {
				return;
			}
			for (int i = activity.sopDanmakus.size() - 1; i >= 0; i--) {
				if (activity.sopDanmakus.get(i).getRight() > SDKDisplayUtil.getScreenWidth(activity)) {
					count++;
				}
			}

			// Stricter than the main channel: a single item still entering blocks the release.
			if (count < 1) {
				synchronized (activity.bufferSopDanmakus) {
					if (activity.bufferSopDanmakus.size() > 0) {
						BaseDanmaku danmaku = activity.bufferSopDanmakus.get(0);
						if (danmaku != null) {
							danmaku.time = activity.mSopDanmakuView.getCurrentTime();

							activity.bufferSopDanmakus.remove(0);
							activity.mSopDanmakuView.addDanmaku(danmaku);
							activity.sopDanmakus.add(danmaku);
						}
					}
				}
			}
		}
	}
}
