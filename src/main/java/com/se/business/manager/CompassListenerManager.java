/*
 * Keeps one process-wide CompassListener, created on first use with the app context, and forwards
 * its bearing readings to callers' LKCompassListener callbacks. Each add pauses an existing
 * compass, registers a new bearing callback, and then resumes it, so onResume always runs after
 * the callback is added.
 */
package com.se.business.manager;

import com.se.LKMapSDKApp;
import com.se.semapsdk.maps.CompassListener;

/**
 * 指南针角度管理类
 */
public class CompassListenerManager {
    /** 罗盘 */
    private static CompassListener mCompassListener;

    public static void addCompassListener(final LKCompassListener lkCompassListener) {
        if (mCompassListener == null) {
            mCompassListener = new CompassListener(LKMapSDKApp.getContext());
        } else {
            mCompassListener.onPause();
        }
        mCompassListener
                .addOnCompassListener(new CompassListener.OnCompassListener() {
                    @Override
                    public void onBearing(float bearing) {
                        // A null listener still gets a callback registered; that callback just
                        // drops the readings.
                        if (lkCompassListener != null) {
                            lkCompassListener.onCustomBearing(bearing);
                        }
                    }
                });
        mCompassListener.onResume();
    }

    public interface LKCompassListener {
        void onCustomBearing(float bearing);
    }
}
