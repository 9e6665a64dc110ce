/*
 * Converts a longitude and latitude in degrees to the column and row of a 256-pixel tile in
 * spherical Mercator. Columns count east from the west edge of Bounds and rows count south from
 * its north edge.
 */
package com.se.semapsdk.utils;

public class MapTileUtils {


    /**
     * Meters per pixel from zoom 1 upward, each entry half of the previous one. calculateTile
     * reads entry zoom - 1, so zoom must be between 1 and 27.
     */
    private double[] pixel_size_list = {78271.51696402,
            39135.75848201,
            19567.879241005,
            9783.9396205026,
            4891.9698102513,
            2445.9849051256,
            1222.9924525628,
            611.49622628141,
            305.7481131407,
            152.87405657035,
            76.437028285176,
            38.218514142588,
            19.109257071294,
            9.554628535647,
            4.7773142678235,
            2.3886571339118,
            1.1943285669559,
            0.59716428347794,
            0.29858214173897,
            0.14929107086948,
            0.074645535434742,
            0.037322767717371,
            0.018661383858686,
            0.0093306919293428,
            0.0046653459646714,
            0.0023326729823357,
            0.0011663364911678};

    // Spherical Mercator EPSG:3857
    private Bounds bounds = new Bounds();
    /**
     * These fields read bounds during instance initialisation, which runs in textual order, so
     * bounds must stay declared above them.
     */
    private double originX = bounds.getMinX();
    private double originY = bounds.getMaxY();


    // Converting latitude and longitude to Map Tile indexes (TX, TY).
    // lng and lat use degrees as unit lng [-180, 180], lat [-90, 90]
    public int[] calculateTile(double lng, double lat, int zoom) {
        int[] tile = new int[2];// index 0: TX
        // index 1: TY
        double meterX = lng * 20037508.34 / 180; //经度->米
        // latitude->meters (Mercator projection)
        double meterY = Math.log(Math.tan((90 + lat) * Math.PI / 360)) / (Math.PI / 180);
        meterY = meterY * 20037508.34 / 180;

        double resolution = pixel_size_list[zoom - 1] * 256;
        tile[0] = (int) Math.floor((meterX - originX) / resolution);
        // Mercator y grows northward while tile rows grow southward from originY, so the offset is
        // negated. For x, lng 90 at zoom 1 gives about (10018754 + 20037508) / 20037508 ≈ 1.5,
        // which floors to column 1.
        tile[1] = (int) Math.floor((meterY - originY) / resolution * -1);
        return tile;
    }


    class Bounds {
        private double minX = -20037508.342789;
        private double maxX = 20037508.342789;
        private double maxY = 20037508.342789;
        private double minY = -20037508.342789;

        public Bounds() {

        }

        public double getMinX() {
            return minX;
        }

        public double getMaxX() {
            return maxX;
        }

        public double getMinY() {
            return minY;
        }

        public double getMaxY() {
            return maxY;
        }

    }
}
