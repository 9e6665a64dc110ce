package com.se.semapsdk.model;

import android.graphics.PointF;

import com.se.semapsdk.geometry.LatLng;

import java.util.List;

/**
 * One leg of a track line: its ends on screen and on the map, whether it is drawn as an arc, its points and number.
 */
public class LineBean {
    private PointF start;
    private PointF end;
    private LatLng startLatLng;
    private LatLng endLatLng;
    private float arcValue;
    private boolean isArc;
    private List<LatLng> arcPoints;
    private List<LatLng> latLngs;
    private int lineNum;

    public PointF getStart() {
        return start;
    }

    public void setStart(PointF start) {
        this.start = start;
    }

    public PointF getEnd() {
        return end;
    }

    public void setEnd(PointF end) {
        this.end = end;
    }

    public LatLng getStartLatLng() {
        return startLatLng;
    }

    public void setStartLatLng(LatLng startLatLng) {
        this.startLatLng = startLatLng;
    }

    public LatLng getEndLatLng() {
        return endLatLng;
    }

    public void setEndLatLng(LatLng endLatLng) {
        this.endLatLng = endLatLng;
    }

    public float getArcValue() {
        return arcValue;
    }

    public void setArcValue(float arcValue) {
        this.arcValue = arcValue;
    }

    public boolean isArc() {
        return isArc;
    }

    public void setArc(boolean arc) {
        isArc = arc;
    }

    public List<LatLng> getArcPoints() {
        return arcPoints;
    }

    public void setArcPoints(List<LatLng> arcPoints) {
        this.arcPoints = arcPoints;
    }

    public List<LatLng> getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(List<LatLng> latLngs) {
        this.latLngs = latLngs;
    }

    public int getLineNum() {
        return lineNum;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }
}
