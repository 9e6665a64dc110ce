// Stand-in for the map engine's AndroidGesturesManager (no renderer here): holds the detectors the map view feeds.
package com.se.gestures;

public class AndroidGesturesManager {

    private final MoveGestureDetector moveGestureDetector = new MoveGestureDetector();
    private final StandardScaleGestureDetector standardScaleGestureDetector = new StandardScaleGestureDetector();

    public MoveGestureDetector getMoveGestureDetector() {
        return moveGestureDetector;
    }

    public StandardScaleGestureDetector getStandardScaleGestureDetector() {
        return standardScaleGestureDetector;
    }
}
