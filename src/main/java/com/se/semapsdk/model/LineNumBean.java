package com.se.semapsdk.model;

/**
 * The screen box taken by a line's number badge.
 */
public class LineNumBean {
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;

    public LineNumBean(double minX, double maxX, double minY, double maxY) {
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
}
