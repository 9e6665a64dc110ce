/*
 * A process-wide singleton, reached only through getInstance(), which resets the static count to 0
 * when it first creates the instance. It holds a WeakHandler and a Runnable that calls runData
 * when posted. It also keeps per-video fields (mid, isStart) and a MAX_COUNT of 60 alongside
 * count.
 */
package com.talbevan.ttcloud.sdk.util;

public class VideoPlayTimerUtil {

    private static final String TAG = "VideoPlayTimerUtil";
    private WeakHandler handler = new WeakHandler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            runData();
        }
    };
    private String mid;
    private boolean isStart;
    private static final int MAX_COUNT = 60;
    private static int count;
    private static VideoPlayTimerUtil mInstance;

    public static VideoPlayTimerUtil getInstance() {
        // The whole lookup runs under the class lock, so concurrent first calls create a single
        // instance. count is reset only at that creation, not on later calls.
        synchronized (VideoPlayTimerUtil.class) {
            if (mInstance == null) {
                synchronized (VideoPlayTimerUtil.class) {
                    if (mInstance == null) {
                        count = 0;
                        mInstance = new VideoPlayTimerUtil();
                    }
                }
            }
            return mInstance;
        }
    }

    public void startTimer(String mid) {

    }

    public void stopTimer() {
    }

    private void runData() {

    }
}
