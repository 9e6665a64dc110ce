package com.talbevan.ttcloud.sdk.swipeBack;

public interface SwipeBackActivityBase {

    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    SwipeBackLayout getSwipeBackLayout();

    /**
     * Scroll out contents and finish the activity
     */
    void scrollToFinishActivity();

    /**
     * SwipeBackPreferenceActivity passes this to setEnableGesture, so true turns the gesture on.
     */
    void setSwipeBackEnable(boolean banStatus);
}
