package com.zalsalin.railwifi.view;

import android.os.Handler;
import android.os.Message;

/**
 * Eases a PickerView back onto its selected row after the finger lifts: each tick (the picker's ScrollTask, every
 * 10 ms) moves the offset a step towards 0; at 0 the task stops.
 */
class ScrollHandler extends Handler {
	/** Pixels a tick. */
	private static final float STEP = 10f;

	private final PickerView picker;

	ScrollHandler(PickerView picker) {
		this.picker = picker;
	}

	@Override
	public void handleMessage(Message msg) {
		float offset = picker.scrollOffset;
		if (Math.abs(offset) < STEP) {
			picker.scrollOffset = 0;
			if (picker.scrollTask != null) {
				picker.scrollTask.cancel();
				picker.scrollTask = null;
			}
		} else {
			picker.scrollOffset = offset - Math.signum(offset) * STEP;
		}
		picker.invalidate();
	}
}
