/*
 * Forwards a point list, an x/y position and a WGS flag to native code, returning its string
 * array.
 */
package com.se.semapsdk.utils;

public class Train {

    public String[] getLocate(String[] points, double x, double y, boolean isWgs){
        return locate(points, x, y, isWgs);
    }

    private native String[] locate(String[] points, double x, double y, boolean isWgs);
}
