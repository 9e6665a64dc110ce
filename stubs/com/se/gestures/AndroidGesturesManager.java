// Stand-in for the map engine's AndroidGesturesManager (no renderer here): holds the pan detector the map view feeds.
package com.se.gestures;

public class AndroidGesturesManager {

    private final MoveGestureDetector moveGestureDetector = new MoveGestureDetector();

    public MoveGestureDetector getMoveGestureDetector() {
        return moveGestureDetector;
    }
}
