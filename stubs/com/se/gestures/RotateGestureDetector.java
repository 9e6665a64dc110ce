// Stand-in for the map engine's RotateGestureDetector (no renderer here; rotation is not offered).
package com.se.gestures;

public class RotateGestureDetector {
}
