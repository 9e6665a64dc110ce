/*
 * Shows a plain point marker for footprint items. getView inflates a fixed layout once and binds
 * no item data, and it returns a recycled view as is. The constructor registers the adapter with
 * the controller. The no-argument onSelect always returns false, so no click is handed on, while
 * selection and deselection only switch the view to a hardware layer.
 */
package com.se.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.se.business.markerview.FooterMarkerView;
import com.se.semapsdk.R;
import com.se.semapsdk.maps.LKMapController;

/**
 * Description:
 * 点击自定义View
 */
public class FooterMarkerPointAdapter extends LKMapController.MarkerViewAdapter<FooterMarkerView> {
    private LayoutInflater inflater;

    private LKMapController lKMapController;

    public FooterMarkerPointAdapter(Context context, LKMapController lKMapController) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.lKMapController = lKMapController;
        this.lKMapController.setMarkerViewAdapter(this);
    }

    @Override
    public View getView(FooterMarkerView marker, View convertView, ViewGroup parent) {
        // A recycled view is returned untouched, because nothing item-specific is drawn.
        View view = convertView;
        if (convertView == null) {
            view = inflater.inflate(R.layout.semap_view_custom_marker_point, parent, false);
        }
        return view;
    }

    @Override
    public boolean onSelect() {
        return false;
    }

    @Override
    public boolean onSelect(FooterMarkerView marker, View convertView, boolean reselect) {
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return true;
    }

    @Override
    public void onDeselect(FooterMarkerView marker, View convertView) {
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

}
