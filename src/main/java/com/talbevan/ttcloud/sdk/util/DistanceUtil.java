/*
 * Formats a distance in meters as whole meters below 1000, or as kilometers with one decimal from
 * 1000 up.
 */
package com.talbevan.ttcloud.sdk.util;

public final class DistanceUtil {

    private DistanceUtil() {
    }

    public static double toKm(long distance) {
        // Rounds to tenths of a kilometer: 1550 m gives 15.5, which rounds to 16 and then becomes
        // 1.6.
        return Math.round(distance / 100d) / 10d;
    }

    public static String convertDistance(long distance) {
        return distance >= 1000 ? (toKm(distance) + "公里") : (distance + "米");
    }
}
