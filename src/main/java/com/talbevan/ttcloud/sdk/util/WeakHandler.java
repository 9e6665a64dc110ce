package com.talbevan.ttcloud.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread Handler for posting Runnables; removeCallbacksAndMessages(null) drops all pending
 * ones, so a closed screen leaves nothing queued.
 */
public class WeakHandler {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public void removeCallbacks(Runnable r) {
        mHandler.removeCallbacks(r);
    }

    public void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
    }
}
