package com.se.business.model;

/**
 * Reply of the older POI content service; only its type is used.
 */
public class PoiEntity {
}
