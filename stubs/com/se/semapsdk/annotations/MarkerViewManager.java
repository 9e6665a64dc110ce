// Stand-in for the map engine's MarkerViewManager (no renderer here): asks the adapters for the marker views,
// places them over the map view at the projected positions and passes taps to the adapter.
package com.se.semapsdk.annotations;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.se.semapsdk.maps.LKMapController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarkerViewManager {

    private final ViewGroup markerViewContainer;
    private final List<LKMapController.MarkerViewAdapter> markerViewAdapters = new ArrayList<>();
    private final Map<MarkerView, View> markerViewMap = new LinkedHashMap<>();
    private final Map<View, LKMapController.MarkerViewAdapter> viewAdapters = new LinkedHashMap<>();
    private final List<MarkerView> markers = new ArrayList<>();
    private LKMapController mapController;
    private LKMapController.OnMarkerViewClickListener onMarkerViewClickListener;

    public MarkerViewManager(ViewGroup container) {
        this.markerViewContainer = container;
    }

    public void bind(LKMapController mapController) {
        this.mapController = mapController;
    }

    public void addMarkerViewAdapter(LKMapController.MarkerViewAdapter markerViewAdapter) {
        addMarkerViewAdapter(markerViewAdapter, true);
    }

    /** Registers the adapter; with update set, the markers are drawn again at once. */
    public void addMarkerViewAdapter(LKMapController.MarkerViewAdapter markerViewAdapter, boolean update) {
        if (markerViewAdapter.getMarkerClass().equals(MarkerView.class)) {
            throw new RuntimeException("Providing a custom MarkerViewAdapter requires subclassing MarkerView");
        }
        if (!markerViewAdapters.contains(markerViewAdapter)) {
            markerViewAdapters.add(markerViewAdapter);
        }
        if (update) {
            update();
        }
    }

    public void setOnMarkerViewClickListener(LKMapController.OnMarkerViewClickListener listener) {
        this.onMarkerViewClickListener = listener;
    }

    public void addMarkerView(MarkerView markerView) {
        markerView.setMarkerViewManager(this);
        markers.add(markerView);
    }

    public void removeMarkerView(MarkerView marker) {
        markers.remove(marker);
        View view = markerViewMap.remove(marker);
        if (view != null) {
            markerViewContainer.removeView(view);
            // a view goes back to the pool of the adapter that made it
            LKMapController.MarkerViewAdapter adapter = viewAdapters.remove(view);
            if (adapter != null) {
                adapter.releaseView(view);
            }
        }
    }

    /** Builds the views that are still missing and moves every view to its marker's position. */
    @SuppressWarnings("unchecked")
    public void update() {
        for (final MarkerView marker : new ArrayList<>(markers)) {
            View view = markerViewMap.get(marker);
            if (view == null) {
                final LKMapController.MarkerViewAdapter adapter = adapterFor(marker);
                if (adapter == null) {
                    continue;
                }
                View convertView = (View) adapter.getViewReusePool().acquire();
                view = adapter.getView(marker, convertView, markerViewContainer);
                if (view == null) {
                    continue;
                }
                if (view.getParent() == null) {
                    markerViewContainer.addView(view);
                }
                markerViewMap.put(marker, view);
                viewAdapters.put(view, adapter);
                final View markerView = view;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickMarkerView(marker, markerView, adapter);
                    }
                });
            }
            updateMarkerView(marker);
        }
    }

    @SuppressWarnings("unchecked")
    private void onClickMarkerView(MarkerView marker, View view, LKMapController.MarkerViewAdapter adapter) {
        PointF point = new PointF(view.getX(), view.getY());
        if (onMarkerViewClickListener != null && onMarkerViewClickListener.onMarkerClick(marker, view, adapter, point)) {
            return;
        }
        if (adapter.onSelect()) {
            return;
        }
        if (adapter.onSelect(marker, view, false)) {
            if (mapController != null) {
                mapController.selectMarker(marker);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void select(MarkerView marker) {
        View view = markerViewMap.get(marker);
        LKMapController.MarkerViewAdapter adapter = adapterFor(marker);
        if (view != null && adapter != null) {
            adapter.onSelect(marker, view, true);
        }
    }

    @SuppressWarnings("unchecked")
    public void deselect(MarkerView marker) {
        View view = markerViewMap.get(marker);
        LKMapController.MarkerViewAdapter adapter = adapterFor(marker);
        if (view != null && adapter != null) {
            adapter.onDeselect(marker, view);
        }
    }

    void updateMarkerView(MarkerView marker) {
        View view = markerViewMap.get(marker);
        if (view == null || mapController == null || marker.getPosition() == null) {
            return;
        }
        PointF point = mapController.getProjection().toScreenLocation(marker.getPosition());
        int width = view.getMeasuredWidth() > 0 ? view.getMeasuredWidth() : view.getWidth();
        int height = view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : view.getHeight();
        view.setX(point.x - width * marker.getAnchorU());
        view.setY(point.y - height * marker.getAnchorV());
        view.setAlpha(marker.getAlpha());
        view.setRotation(marker.getRotation());
        view.setVisibility(marker.isVisible() ? View.VISIBLE : View.GONE);
    }

    /** The controller's current adapter when it takes this marker class, else the latest registered one that does. */
    private LKMapController.MarkerViewAdapter adapterFor(MarkerView marker) {
        LKMapController.MarkerViewAdapter current = mapController != null ? mapController.getMarkerViewAdapter() : null;
        if (current != null && markerViewAdapters.contains(current) && current.getMarkerClass().equals(marker.getClass())) {
            return current;
        }
        for (int i = markerViewAdapters.size() - 1; i >= 0; i--) {
            if (markerViewAdapters.get(i).getMarkerClass().equals(marker.getClass())) {
                return markerViewAdapters.get(i);
            }
        }
        return null;
    }

    public interface OnMarkerViewAddedListener {

        void onViewAdded(MarkerView markerView);
    }
}
