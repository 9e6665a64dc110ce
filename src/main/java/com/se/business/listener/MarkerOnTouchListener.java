/*
 * Extends the touch listener with a callback that gives the touched picture marker view and its
 * style id.
 */
package com.se.business.listener;

import android.view.View;

import com.se.business.markerview.PicMarkerView;

public interface MarkerOnTouchListener extends View.OnTouchListener {

    /**
     * 点击 marker view
     */
    void onTouchPicMarkerView(PicMarkerView markerView, int styleId);
}
