// Stand-in for the map engine's LocationEngine (no device here): a source of fixes the map may be given.
package com.se.location.location;

import android.location.Location;

public abstract class LocationEngine {

    public abstract Location getLastLocation();
}
