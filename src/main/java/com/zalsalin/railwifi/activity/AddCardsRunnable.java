package com.zalsalin.railwifi.activity;

/**
 * Runs once new variety cards were added: the card container is measured again so the page grows with them.
 */
class AddCardsRunnable implements Runnable {
	private final VarietyMainActivity activity;

	AddCardsRunnable(VarietyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.cardContainer.requestLayout();
	}
}
