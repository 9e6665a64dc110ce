/*
 * Splits the world into an equal-angle grid in latitude/longitude degrees and turns coordinates
 * into lists of MapAreaBean tiles, each holding a request id and two corner points. Columns count
 * from longitude -180 and rows from latitude 90, both starting at 1. obtainArea with two points
 * and obtainArea1 list every tile in the rectangle between the points, with ids of the form
 * zoom_x_y. The single-point obtainArea gathers a tile and its in-grid neighbours through
 * addMapArea, whose ids use one linear index.
 */
package com.se.semapsdk.utils;

import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.model.MapAreaBean;

import java.util.ArrayList;
import java.util.List;

public class HttpSlicer {

    /**
     * Walks rows from the start point's row to the end point's row, and columns the same way, both
     * ends inclusive. The start point must be the north-west corner of the area. If the end lies
     * north or west of the start, a loop runs zero times and the list is empty.
     */
    public static List<MapAreaBean> obtainArea(LatLng startLatLng, LatLng endLatLng, long zoom) {

        List<MapAreaBean> mapAreaBeans = new ArrayList<>();
        long tileCount = 1;
        // Zoom 3 and below give a single whole-world tile, while zoom 4 jumps straight to 16
        // columns and 16 rows.
        if (zoom <= 3) {
            tileCount = 1;
        } else {
            tileCount = Math.round(Math.pow(2, zoom));
        }

        // At zoom 4 each tile spans 22.5 degrees of longitude by 11.25 degrees of latitude.
        double lontileStep = 360.0 / tileCount;
        double lattileStep = 180.0 / tileCount;

        // Indexes are 1-based: the ceiling of the distance from latitude 90 (rows) or longitude
        // -180 (columns), measured in tile steps. Example at zoom 4: lat 30, lng 116 gives row
        // ceil(60 / 11.25) = ceil(5.33) = 6 and column ceil(296 / 22.5) = ceil(13.16) = 14. A
        // point lying on a tile's top or left edge can fall into the tile above or to the left,
        // and lat 90 or lng -180 gives index 0.
        long startY = Math.round(Math.ceil((90 - startLatLng.getLatitude()) / lattileStep));
        long startX = Math.round(Math.ceil((180 + startLatLng.getLongitude()) / lontileStep));
        long endY = Math.round(Math.ceil((90 - endLatLng.getLatitude()) / lattileStep));
        long endX = Math.round(Math.ceil((180 + endLatLng.getLongitude()) / lontileStep));


        for (long i = startY; i < endY + 1; i++) {

            for (long i2 = startX; i2 < endX + 1; i2++) {

                MapAreaBean mapAreaBean = new MapAreaBean();

                // The first corner is the tile's north-west corner (top latitude, left longitude)
                // and the second is its south-east corner. For row 6, column 14 at zoom 4 this
                // gives (33.75, 112.5) and (22.5, 135.0), which contains the point (30, 116).
                LatLng mSouthWestLatLng = new LatLng(90 - (i - 1) * lattileStep, -180.0 + (i2 - 1) * lontileStep);
                LatLng mNorthEastLatLng = new LatLng(90 - (i - 1) * lattileStep - lattileStep, -180.0 + (i2 - 1) * lontileStep + lontileStep);
                // For that tile the id is 4_14_6.
                mapAreaBean.setReq_id(zoom + "_" + i2 + "_" + i);
                mapAreaBean.setWestNorth(mSouthWestLatLng);
                mapAreaBean.setEastSouth(mNorthEastLatLng);
                mapAreaBeans.add(mapAreaBean);
            }
        }

        return mapAreaBeans;
    }


    /**
     * Gives the same tiles and ids as the two-point obtainArea, split into four cases: one tile,
     * one column, one row or a full grid. The steps here come from float division widened to
     * double, so corner values can differ from obtainArea in the low digits.
     */
    public static List<MapAreaBean> obtainArea1(LatLng startLatLng, LatLng endLatLng, long zoom) {

        List<MapAreaBean> mapAreaBeans = new ArrayList<>();
        long tileCount = 1;
        if (zoom <= 3) {
            tileCount = 1;
        } else {
            tileCount = Math.round(Math.pow(2, zoom));
        }

        double lontileStep = 360.0f / tileCount;
        double lattileStep = 180.0f / tileCount;

        long startY = Math.round(Math.ceil((90 - startLatLng.getLatitude()) / lattileStep));
        long startX = Math.round(Math.ceil((180 + startLatLng.getLongitude()) / lontileStep));
        long endY = Math.round(Math.ceil((90 - endLatLng.getLatitude()) / lattileStep));
        long endX = Math.round(Math.ceil((180 + endLatLng.getLongitude()) / lontileStep));

        // x is true when both points share a column and y when they share a row; the four
        // combinations select the branches below.
        boolean x = (endX - startX == 0);
        boolean y = (endY - startY == 0);

        if (x && y) {

            MapAreaBean mapAreaBean = new MapAreaBean();
            LatLng mSouthWestLatLng = new LatLng(90 - (startY - 1) * lattileStep, -180.0 + (startX - 1) * lontileStep);
            LatLng mNorthEastLatLng = new LatLng(90 - (startY - 1) * lattileStep - lattileStep, -180.0 + (startX - 1) * lontileStep + lontileStep);
            mapAreaBean.setReq_id(zoom + "_" + startX + "_" + startY);
            mapAreaBean.setWestNorth(mSouthWestLatLng);
            mapAreaBean.setEastSouth(mNorthEastLatLng);

            mapAreaBeans.add(mapAreaBean);

        } else if (x && !y) {


            // Single column: rows from startY to endY are offset by i. If endY is below startY,
            // the loop count is zero or negative and nothing is added.
            for (long i = 0; i < (endY - startY) + 1; i++) {

                MapAreaBean mapAreaBean = new MapAreaBean();
                LatLng mSouthWestLatLng = new LatLng(90 - (startY + i - 1) * lattileStep, -180.0 + (startX - 1) * lontileStep);
                LatLng mNorthEastLatLng = new LatLng(90 - (startY + i - 1) * lattileStep - lattileStep, -180.0 + (startX - 1) * lontileStep + lontileStep);
                mapAreaBean.setReq_id(zoom + "_" + startX + "_" + (startY + i));
                mapAreaBean.setWestNorth(mSouthWestLatLng);
                mapAreaBean.setEastSouth(mNorthEastLatLng);
                mapAreaBeans.add(mapAreaBean);

            }

        } else if (!x && y) {


            for (long i = 0; i < (endX - startX) + 1; i++) {

                MapAreaBean mapAreaBean = new MapAreaBean();
                LatLng mSouthWestLatLng = new LatLng(90 - (startY - 1) * lattileStep, -180.0 + (startX + i - 1) * lontileStep);
                LatLng mNorthEastLatLng = new LatLng(90 - (startY - 1) * lattileStep - lattileStep, -180.0 + (startX + i - 1) * lontileStep + lontileStep);
                mapAreaBean.setReq_id(zoom + "_" + (startX + i) + "_" + startY);
                mapAreaBean.setWestNorth(mSouthWestLatLng);
                mapAreaBean.setEastSouth(mNorthEastLatLng);
                mapAreaBeans.add(mapAreaBean);

            }

        } else {

            // General case: the outer loop runs over rows and the inner loop over columns, giving
            // rows × columns tiles in row-major order. For example, rows 6–7 and columns 14–16
            // yield 6 tiles.
            for (long i = 0; i < (endY - startY) + 1; i++) {

                for (long j = 0; j < (endX - startX) + 1; j++) {
                    MapAreaBean mapAreaBean = new MapAreaBean();
                    LatLng mSouthWestLatLng = new LatLng(90 - (startY + i - 1) * lattileStep, -180.0 + (startX + j - 1) * lontileStep);
                    LatLng mNorthEastLatLng = new LatLng(90 - (startY + i - 1) * lattileStep - lattileStep, -180.0 + (startX + j - 1) * lontileStep + lontileStep);
                    mapAreaBean.setReq_id(zoom + "_" + (startX + j) + "_" + (startY + i));
                    mapAreaBean.setWestNorth(mSouthWestLatLng);
                    mapAreaBean.setEastSouth(mNorthEastLatLng);
                    mapAreaBeans.add(mapAreaBean);

                }
            }

        }

        return mapAreaBeans;
    }

    /**
     * Returns the tile holding the point first, followed by its neighbours inside the grid, with
     * no wrap-around across longitude ±180 or past the poles. A corner tile gets 3 neighbours, an
     * edge tile 5 and an interior tile 8, so the list has 4, 6 or 9 entries, or 1 when the grid is
     * a single tile.
     */
    public static List<MapAreaBean> obtainArea(LatLng startLatLng, long zoom) {

        List<MapAreaBean> mapAreaBeans = new ArrayList<>();
        long tileCount = 1;
        if (zoom <= 3) {
            tileCount = 1;
        } else {
            tileCount = Math.round(Math.pow(2, zoom));
        }

        float lontileStep = 360.0f / tileCount;
        float lattileStep = 180.0f / tileCount;

        long startY = Math.round(Math.ceil((90 - startLatLng.getLatitude()) / lattileStep));
        long startX = Math.round(Math.ceil((180 + startLatLng.getLongitude()) / lontileStep));

        // 当前tile
        addMapArea(startY, startX, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);

        // A single-tile grid has no neighbours.
        if (tileCount == 1) {
            return mapAreaBeans;
        }

        // 上
        long upStartY = startY - 1;

        // Top row: there is no row above, so only same-row and lower-row neighbours are added. The
        // column side is trimmed at column 1 or at column tileCount.
        if (startY == 1) {
            if (startX == 1) {
                // 下
                addMapArea(startY + 1, startX, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(startY + 1, startX + 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);

                addMapArea(startY, startX + 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
            } else if (startX == tileCount) {
                // 下
                addMapArea(startY + 1, startX, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(startY + 1, startX - 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);

                addMapArea(startY, startX - 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
            } else {
                addMapArea(startY, startX + 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(startY, startX - 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                // 下
                addMapArea(startY + 1, startX, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(startY + 1, startX + 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);

                addMapArea(startY + 1, startX - 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
            }

        } else if (startY == tileCount) {

            // Bottom row: this mirrors the top-row case, taking neighbours from the row above
            // (upStartY) instead of the row below.
            if (startX == 1) {

                addMapArea(upStartY, startX, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(upStartY, startX + 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);

                addMapArea(startY, startX + 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
            } else if (startX == tileCount) {

                addMapArea(upStartY, startX, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(upStartY, startX - 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);

                addMapArea(startY, startX - 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
            } else {
                addMapArea(startY, startX - 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(startY, startX + 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                // 上
                addMapArea(upStartY, startX, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(upStartY, startX - 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);

                addMapArea(upStartY, startX + 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
            }

        } else {
            // Rows strictly between the edges: the first and last columns get the five neighbours
            // on their inner side, and other columns get all eight.
            if (startX == 1) {
                addMapArea(startY + 1, startX, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);

                addMapArea(upStartY, startX, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(startY, startX + 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(upStartY, startX + 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);

                addMapArea(startY + 1, startX + 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
            } else if (startX == tileCount) {
                addMapArea(startY + 1, startX, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);

                addMapArea(upStartY, startX, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(startY, startX - 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(upStartY, startX - 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);

                addMapArea(startY + 1, startX - 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
            } else {
                addMapArea(upStartY, startX - 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(upStartY, startX, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);

                addMapArea(upStartY, startX + 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(startY, startX - 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(startY, startX + 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);

                addMapArea(startY + 1, startX - 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(startY + 1, startX, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
                addMapArea(startY + 1, startX + 1, tileCount, lontileStep, lattileStep, zoom, mapAreaBeans);
            }
        }

        return mapAreaBeans;
    }

    /**
     * Adds one tile given its 1-based row and column. Nothing here checks the range, so callers
     * must pass indexes from 1 to tileCount. The row is made 0-based below, while the column stays
     * 1-based and is shifted inline.
     */
    public static void addMapArea(long startY, long startX, long tileCount, double lontileStep, double lattileStep,
                                   long zoom, List<MapAreaBean> mapAreaBeans) {
        startY = startY - 1;

        MapAreaBean mapAreaBean = new MapAreaBean();
        LatLng mSouthWestLatLng = new LatLng(90 - startY * lattileStep, -180.0 + (startX - 1) * lontileStep);
        LatLng mNorthEastLatLng = new LatLng(90 - startY * lattileStep - lattileStep,
                -180.0 + (startX - 1) * lontileStep + lontileStep);

        // Linear id: 0-based row times tileCount plus 1-based column, which is unique within one
        // zoom while columns stay in 1..tileCount. Example at zoom 4: row 6, column 14 gives 5 ×
        // 16 + 14 = 94, so the id is 4_94.
        long k = startY * tileCount + startX;
        mapAreaBean.setReq_id(zoom + "_" + k);
        mapAreaBean.setWestNorth(mSouthWestLatLng);
        mapAreaBean.setEastSouth(mNorthEastLatLng);

        mapAreaBeans.add(mapAreaBean);
    }
}
