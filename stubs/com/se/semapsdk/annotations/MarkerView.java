// Stand-in for the map engine's MarkerView (no renderer here): a marker shown as an Android view over the map.
package com.se.semapsdk.annotations;

public class MarkerView extends Marker {

    private MarkerViewManager markerViewManager;
    private float anchorU;
    private float anchorV;
    private boolean flat;
    private float rotation;
    private float alpha;
    private boolean visible;

    protected MarkerView() {
    }

    public MarkerView(BaseMarkerViewOptions baseMarkerViewOptions) {
        super(baseMarkerViewOptions.getPosition(), baseMarkerViewOptions.getIcon(),
                baseMarkerViewOptions.getTitle(), baseMarkerViewOptions.getSnippet());
        this.anchorU = baseMarkerViewOptions.getAnchorU();
        this.anchorV = baseMarkerViewOptions.getAnchorV();
        this.flat = baseMarkerViewOptions.isFlat();
        this.rotation = baseMarkerViewOptions.getRotation();
        this.alpha = baseMarkerViewOptions.getAlpha();
        this.visible = baseMarkerViewOptions.isVisible();
    }

    public void setMarkerViewManager(MarkerViewManager markerViewManager) {
        this.markerViewManager = markerViewManager;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isFlat() {
        return flat;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        setRotationDirectly(rotation);
    }

    /** Sets the rotation without going through the map's animation. */
    public void setRotationDirectly(float rotation) {
        this.rotation = rotation;
        apply();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        setAlphaDirectly(alpha);
    }

    /** Sets the alpha without going through the map's animation. */
    public void setAlphaDirectly(float alpha) {
        this.alpha = alpha;
        apply();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        apply();
    }

    private void apply() {
        if (markerViewManager != null) {
            markerViewManager.updateMarkerView(this);
        }
    }
}
