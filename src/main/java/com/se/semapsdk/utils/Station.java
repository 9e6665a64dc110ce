/*
 * Returns a station string computed by native code for the given WGS flag.
 */
package com.se.semapsdk.utils;

public class Station {

    public String getWgsStation(boolean isWgs) {
        return loadStation(isWgs);
    }

    private static native String loadStation(boolean isWgs);
}
