// Stand-in for geo.transform.core.GeoPoint: a converted coordinate plus the final coordinate the caller keeps
package geo.transform.core;

public class GeoPoint {

    private double longitude;
    private double latitude;
    private double finalLongitude;
    private double finalLatitude;

    public GeoPoint() {
    }

    GeoPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.finalLongitude = longitude;
        this.finalLatitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getFinalLongitude() {
        return finalLongitude;
    }

    public void setFinalLongitude(double finalLongitude) {
        this.finalLongitude = finalLongitude;
    }

    public double getFinalLatitude() {
        return finalLatitude;
    }

    public void setFinalLatitude(double finalLatitude) {
        this.finalLatitude = finalLatitude;
    }
}
