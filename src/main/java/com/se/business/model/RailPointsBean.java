package com.se.business.model;

import java.util.List;

/**
 * The points of the train's route, sent with POI requests along the railway.
 */
public class RailPointsBean {
    private List<List<Double>> points;

    public List<List<Double>> getPoints() {
        return points;
    }
}
