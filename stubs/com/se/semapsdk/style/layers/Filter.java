// Stand-in for the map engine's layer Filter (no renderer here): a test on a feature.
package com.se.semapsdk.style.layers;

import com.se.geojson.Feature;

public class Filter {

    public abstract static class Statement {

        public abstract boolean matches(Feature feature);
    }
}
