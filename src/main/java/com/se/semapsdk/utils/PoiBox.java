package com.se.semapsdk.utils;

/**
 * A screen box of a marker (x to the right, y down).
 */
public class PoiBox {
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;

    public PoiBox(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    public double getMinX() {
        return minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxY() {
        return maxY;
    }

    /**
     * True when the boxes overlap or touch.
     */
    public boolean intersect(PoiBox other) {
        return minX <= other.maxX && other.minX <= maxX && minY <= other.maxY && other.minY <= maxY;
    }

    /**
     * True only when the boxes overlap by more than an edge, so boxes that just touch may both stay.
     */
    public boolean intersect2(PoiBox other) {
        return minX < other.maxX && other.minX < maxX && minY < other.maxY && other.minY < maxY;
    }
}
