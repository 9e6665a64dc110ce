// Stand-in for the map engine's ShoveGestureDetector (no renderer here; tilt gestures are not offered).
package com.se.gestures;

public class ShoveGestureDetector {
}
