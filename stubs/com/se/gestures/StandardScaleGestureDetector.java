// Stand-in for the map engine's StandardScaleGestureDetector (no renderer here; pinch zoom is not offered).
package com.se.gestures;

public class StandardScaleGestureDetector {
}
