// Stand-in for the map engine's MoveGestureDetector (no renderer here): the last pan step in pixels.
package com.se.gestures;

public class MoveGestureDetector {

    private float lastDistanceX;
    private float lastDistanceY;

    public float getLastDistanceX() {
        return lastDistanceX;
    }

    public float getLastDistanceY() {
        return lastDistanceY;
    }

    public void setLastDistance(float x, float y) {
        this.lastDistanceX = x;
        this.lastDistanceY = y;
    }
}
