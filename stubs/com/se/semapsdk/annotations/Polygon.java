// Stand-in for the map engine's Polygon (no renderer here).
package com.se.semapsdk.annotations;

public final class Polygon extends BasePointCollection {
}
