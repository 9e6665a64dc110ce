// Stand-in for the map engine's MyLocationViewSettings (no renderer here): padding of the location view.
package com.se.semapsdk.maps.widgets;

import android.os.Bundle;

import com.se.semapsdk.maps.LKMapControllerOptions;

public class MyLocationViewSettings {

    private int[] padding = new int[4];

    public void initialise(LKMapControllerOptions options) {
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putIntArray("semap_myLocationViewPadding", padding);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        int[] saved = savedInstanceState.getIntArray("semap_myLocationViewPadding");
        if (saved != null) {
            padding = saved;
        }
    }

    public int[] getPadding() {
        return padding;
    }
}
