package com.zalsalin.gamecenter.app.management.lottery;

import java.util.Random;

/** Runs the light around the ring: three fast rounds, then slower to a random cell, then message 200. */
class DrawRunnable implements Runnable {

	private final LotteryActivity activity;

	DrawRunnable(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		spin(activity.handler);
	}

	static void spin(android.os.Handler handler) {
		int steps = 8 * 3 + new Random().nextInt(8) + 1;
		for (int i = 0; i < steps; i++) {
			handler.sendEmptyMessage(i % 8);
			try {
				Thread.sleep(i < steps - 8 ? 60 : 60 + (i - steps + 9) * 40);
			} catch (InterruptedException e) {
				break;
			}
		}
		handler.sendEmptyMessage(200);
	}
}
