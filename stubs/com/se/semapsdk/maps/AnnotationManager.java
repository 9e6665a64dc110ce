// Stand-in for the map engine's AnnotationManager (no renderer here): the markers, view markers, lines and shapes
// added to the map, with ids, selection and the click listeners.
package com.se.semapsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;

import com.se.semapsdk.annotations.Annotation;
import com.se.semapsdk.annotations.BaseMarkerOptions;
import com.se.semapsdk.annotations.BaseMarkerViewOptions;
import com.se.semapsdk.annotations.Marker;
import com.se.semapsdk.annotations.MarkerView;
import com.se.semapsdk.annotations.MarkerViewManager;
import com.se.semapsdk.annotations.Polygon;
import com.se.semapsdk.annotations.PolygonOptions;
import com.se.semapsdk.annotations.Polyline;
import com.se.semapsdk.annotations.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AnnotationManager {

    private final MarkerViewManager markerViewManager;
    private final InfoWindowManager infoWindowManager = new InfoWindowManager();
    private final Map<Long, Annotation> annotations = new LinkedHashMap<>();
    private final List<Marker> selectedMarkers = new ArrayList<>();
    private long nextId;
    private LKMapController lkMapController;
    private LKMapController.OnMarkerClickListener onMarkerClickListener;
    private LKMapController.OnPolygonClickListener onPolygonClickListener;
    private LKMapController.OnPolylineClickListener onPolylineClickListener;

    AnnotationManager(MarkerViewManager markerViewManager) {
        this.markerViewManager = markerViewManager;
    }

    AnnotationManager bind(LKMapController lkMapController) {
        this.lkMapController = lkMapController;
        markerViewManager.bind(lkMapController);
        return this;
    }

    private <T extends Annotation> T put(T annotation, LKMapController controller) {
        annotation.setId(nextId++);
        annotation.setMapController(controller);
        annotations.put(annotation.getId(), annotation);
        return annotation;
    }

    Marker addMarker(BaseMarkerOptions markerOptions, LKMapController controller) {
        return put(markerOptions.getMarker(), controller);
    }

    MarkerView addMarker(BaseMarkerViewOptions markerOptions, LKMapController controller,
                         MarkerViewManager.OnMarkerViewAddedListener onMarkerViewAddedListener) {
        MarkerView markerView = put(markerOptions.getMarker(), controller);
        markerViewManager.addMarkerView(markerView);
        markerViewManager.update();
        if (onMarkerViewAddedListener != null) {
            onMarkerViewAddedListener.onViewAdded(markerView);
        }
        return markerView;
    }

    List<MarkerView> addMarkerViews(List<? extends BaseMarkerViewOptions> markerViewOptions, LKMapController controller) {
        List<MarkerView> markers = new ArrayList<>();
        for (BaseMarkerViewOptions options : markerViewOptions) {
            MarkerView markerView = put(options.getMarker(), controller);
            markerViewManager.addMarkerView(markerView);
            markers.add(markerView);
        }
        markerViewManager.update();
        return markers;
    }

    List<Marker> addMarkers(List<? extends BaseMarkerOptions> markerOptionsList, LKMapController controller) {
        List<Marker> markers = new ArrayList<>();
        for (BaseMarkerOptions options : markerOptionsList) {
            markers.add(addMarker(options, controller));
        }
        return markers;
    }

    List<MarkerView> getMarkerViewsInRect(RectF rectangle) {
        List<MarkerView> markers = new ArrayList<>();
        for (Annotation annotation : annotations.values()) {
            if (annotation instanceof MarkerView && ((MarkerView) annotation).getPosition() != null) {
                PointF point = lkMapController.getProjection().toScreenLocation(((MarkerView) annotation).getPosition());
                if (rectangle.contains(point.x, point.y)) {
                    markers.add((MarkerView) annotation);
                }
            }
        }
        return markers;
    }

    void updateMarker(Marker updatedMarker, LKMapController controller) {
        if (updatedMarker instanceof MarkerView) {
            markerViewManager.update();
        }
    }

    Polyline addPolyline(PolylineOptions polylineOptions, LKMapController controller) {
        return put(polylineOptions.getPolyline(), controller);
    }

    List<Polyline> addPolylines(List<PolylineOptions> polylineOptionsList, LKMapController controller) {
        List<Polyline> polylines = new ArrayList<>();
        for (PolylineOptions options : polylineOptionsList) {
            polylines.add(addPolyline(options, controller));
        }
        return polylines;
    }

    void updatePolyline(Polyline polyline) {
    }

    Polygon addPolygon(PolygonOptions polygonOptions, LKMapController controller) {
        return put(polygonOptions.getPolygon(), controller);
    }

    List<Polygon> addPolygons(List<PolygonOptions> polygonOptionsList, LKMapController controller) {
        List<Polygon> polygons = new ArrayList<>();
        for (PolygonOptions options : polygonOptionsList) {
            polygons.add(addPolygon(options, controller));
        }
        return polygons;
    }

    void updatePolygon(Polygon polygon) {
    }

    void removeAnnotation(Annotation annotation) {
        if (annotation instanceof Marker) {
            deselectMarker((Marker) annotation);
        }
        if (annotation instanceof MarkerView) {
            markerViewManager.removeMarkerView((MarkerView) annotation);
        }
        annotations.remove(annotation.getId());
    }

    void removeAnnotation(long id) {
        Annotation annotation = annotations.get(id);
        if (annotation != null) {
            removeAnnotation(annotation);
        }
    }

    void removeAnnotations(List<? extends Annotation> annotationList) {
        for (Annotation annotation : new ArrayList<>(annotationList)) {
            removeAnnotation(annotation);
        }
    }

    void removeAnnotations() {
        removeAnnotations(new ArrayList<>(annotations.values()));
    }

    void removeAllMarkerView() {
        for (Annotation annotation : new ArrayList<>(annotations.values())) {
            if (annotation instanceof MarkerView) {
                removeAnnotation(annotation);
            }
        }
    }

    Annotation getAnnotation(long id) {
        return annotations.get(id);
    }

    List<Annotation> getAnnotations() {
        return new ArrayList<>(annotations.values());
    }

    List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Annotation annotation : annotations.values()) {
            if (annotation instanceof Marker) {
                markers.add((Marker) annotation);
            }
        }
        return markers;
    }

    List<Polygon> getPolygons() {
        List<Polygon> polygons = new ArrayList<>();
        for (Annotation annotation : annotations.values()) {
            if (annotation instanceof Polygon) {
                polygons.add((Polygon) annotation);
            }
        }
        return polygons;
    }

    List<Polyline> getPolylines() {
        List<Polyline> polylines = new ArrayList<>();
        for (Annotation annotation : annotations.values()) {
            if (annotation instanceof Polyline) {
                polylines.add((Polyline) annotation);
            }
        }
        return polylines;
    }

    void setOnMarkerClickListener(LKMapController.OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    void setOnPolygonClickListener(LKMapController.OnPolygonClickListener listener) {
        this.onPolygonClickListener = listener;
    }

    void setOnPolylineClickListener(LKMapController.OnPolylineClickListener listener) {
        this.onPolylineClickListener = listener;
    }

    /** A tap on a plain marker (one without a view): the click listener first, else selection. */
    boolean onTap(PointF tapPoint, float slop) {
        for (Marker marker : getMarkers()) {
            if (marker instanceof MarkerView || marker.getPosition() == null) {
                continue;
            }
            PointF point = lkMapController.getProjection().toScreenLocation(marker.getPosition());
            if (Math.abs(point.x - tapPoint.x) <= slop && Math.abs(point.y - tapPoint.y) <= slop) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker, tapPoint)) {
                    selectMarker(marker);
                }
                return true;
            }
        }
        return false;
    }

    void selectMarker(Marker marker) {
        if (selectedMarkers.contains(marker)) {
            return;
        }
        if (!infoWindowManager.isAllowConcurrentMultipleOpenInfoWindows()) {
            deselectMarkers();
        }
        selectedMarkers.add(marker);
        if (marker instanceof MarkerView) {
            markerViewManager.select((MarkerView) marker);
        }
    }

    void deselectMarkers() {
        for (Marker marker : new ArrayList<>(selectedMarkers)) {
            deselectMarker(marker);
        }
    }

    void deselectMarker(Marker marker) {
        if (selectedMarkers.remove(marker) && marker instanceof MarkerView) {
            markerViewManager.deselect((MarkerView) marker);
        }
    }

    List<Marker> getSelectedMarkers() {
        return selectedMarkers;
    }

    MarkerViewManager getMarkerViewManager() {
        return markerViewManager;
    }

    InfoWindowManager getInfoWindowManager() {
        return infoWindowManager;
    }

    void reloadMarkers() {
        markerViewManager.update();
    }

    void adjustTopOffsetPixels(LKMapController lkMapController) {
    }

    void update() {
        markerViewManager.update();
    }
}
