/*
 * Converts between double and float by boxing and unboxing; double to float narrows and can lose
 * precision.
 */
package com.se.semapsdk.utils;

public final class NumberUtils {

    private NumberUtils() {
    }

    public static float doubleToFloat(double d) {
        return Double.valueOf(d).floatValue();
    }

    public static double floatToDouble(float f) {
        return Float.valueOf(f).doubleValue();
    }

}
