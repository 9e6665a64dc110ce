// Stand-in for the map engine's Polyline (no renderer here).
package com.se.semapsdk.annotations;

public final class Polyline extends BasePointCollection {
}
