// Stand-in for the map engine's StandardScaleGestureDetector (no renderer here): the scale factor of a pinch step.
package com.se.gestures;

public class StandardScaleGestureDetector {

    private float scaleFactor = 1f;

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }
}
