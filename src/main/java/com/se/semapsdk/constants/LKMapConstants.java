package com.se.semapsdk.constants;

/**
 * Map settings the selected channel changes: the default zoom and whether map effects are on.
 */
public class LKMapConstants {
    public static float DEFAULT_ZOOM = 14f;
    public static boolean MAP_EFFECT = false;
}
