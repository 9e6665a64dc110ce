package com.se.business.model;

/**
 * The landmark data of a zoom level; the map view keeps it for the renderer, which draws it.
 */
public class LandMarkBean {
}
