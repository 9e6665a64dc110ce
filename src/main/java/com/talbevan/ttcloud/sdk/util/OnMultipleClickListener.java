package com.talbevan.ttcloud.sdk.util;

import android.view.View;

/**
 * Fires onMultipleClick when the view is tapped count times, each tap within interval ms of the
 * one before.
 */
public abstract class OnMultipleClickListener implements View.OnClickListener {

    private final int count;
    private final long interval;
    private int taps;
    private long lastTap;

    public OnMultipleClickListener(int count, long interval) {
        this.count = count;
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        taps = now - lastTap <= interval ? taps + 1 : 1;
        lastTap = now;
        if (taps >= count) {
            taps = 0;
            onMultipleClick(v);
        }
    }

    public abstract void onMultipleClick(View v);
}
