package com.zalsalin.gamecenter.app.active.lottery;

import java.util.Random;

/** Runs the light around the ring: three fast rounds, then slower to a random cell, then message 200. */
class DrawRunnable implements Runnable {

	private final ActiveLotteryActivity activity;

	DrawRunnable(ActiveLotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int steps = 8 * 3 + new Random().nextInt(8) + 1;
		for (int i = 0; i < steps; i++) {
			activity.handler.sendEmptyMessage(i % 8);
			try {
				Thread.sleep(i < steps - 8 ? 60 : 60 + (i - steps + 9) * 40);
			} catch (InterruptedException e) {
				break;
			}
		}
		activity.handler.sendEmptyMessage(200);
	}
}
