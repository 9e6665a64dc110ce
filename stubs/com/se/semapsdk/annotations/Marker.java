// Stand-in for the map engine's Marker (no renderer here): a point annotation, with the POI it stands for.
package com.se.semapsdk.annotations;

import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.geometry.LatLng;

public class Marker extends Annotation {

    private LatLng position;
    private String snippet;
    private Icon icon;
    private String title;
    private PoiResponseBean.DataBean.DataListBean poiData;

    Marker() {
    }

    public Marker(BaseMarkerOptions baseMarkerOptions) {
        this(baseMarkerOptions.position, baseMarkerOptions.icon, baseMarkerOptions.title, baseMarkerOptions.snippet);
    }

    Marker(LatLng position, Icon icon, String title, String snippet) {
        this.position = position;
        this.icon = icon;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        if (mapController != null) {
            mapController.updateMarker(this);
        }
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTitle() {
        return title;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        if (mapController != null) {
            mapController.updateMarker(this);
        }
    }

    public void setPoiData(PoiResponseBean.DataBean.DataListBean poiData) {
        this.poiData = poiData;
    }
}
