// Stand-in for the map engine's FocalPointChangeListener (no renderer here).
package com.se.semapsdk.maps;

import android.graphics.PointF;

public interface FocalPointChangeListener {

    void onFocalPointChanged(PointF pointF);
}
