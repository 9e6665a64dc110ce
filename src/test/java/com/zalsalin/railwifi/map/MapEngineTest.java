package com.zalsalin.railwifi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.se.business.markerview.AlbumMarkerView;
import com.se.business.markerview.FooterMarkerView;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.annotations.MarkerView;
import com.se.semapsdk.camera.CameraUpdateFactory;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.MapView;
import com.se.semapsdk.style.layers.Layer;
import com.zalsalin.railwifi.Backend;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The map SDK's own logic on the map: footprint track (grouping, numbered route, clearing) and its playback,
 * the album map, the railway modes.
 */
@RunWith(RobolectricTestRunner.class)
public class MapEngineTest {

    // a walk on the Bund: two posts at the same spot, then one at Yu Garden (about 1.5 km away)
    private static final String WALK = "{\"items\":["
            + item("m1", "31.2397", "121.4998", 1000) + "," + item("m2", "31.2397", "121.4998", 2000) + ","
            + item("m3", "31.2272", "121.4921", 3000) + "]}";

    /** The route's legs (straight or arc) and their number badges, as the SDK names their layers. */
    private static final String ROUTE = "(middle-)?line-layer\\d+";
    private static final String NUMBER = "track-line-layer-\\d+";

    private LKMapController map;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void showTheMap() throws Exception {
        MapView view = SdkSession.showMap();
        map = LKMap.getInstance(view.getContext()).getLKMapController();
        view.showTrackContent();
        map.setFooterMarkerData(null);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.235, 121.495), 14));
        SdkSession.idle(5);
    }

    @Test
    public void aFootprintGroupsPostsAtOneSpotAndNumbersTheRouteBetweenSpots() throws Exception {
        map.setFooterMarkerData(WALK);
        SdkSession.idle(100);
        List<MarkerView> markers = map.getMarkerViews();
        assertEquals(2, markers.size());
        int grouped = 0;
        for (MarkerView marker : markers) {
            grouped = Math.max(grouped, ((FooterMarkerView) marker).getClusterNum());
        }
        assertEquals(2, grouped);
        assertEquals(1, count(map.getLayers(), ROUTE));
        assertEquals(1, count(map.getLayers(), NUMBER));

        map.setFooterMarkerData(null);
        assertEquals(0, count(map.getLayers(), ROUTE));
        assertTrue(map.getMarkerViews() == null || map.getMarkerViews().isEmpty());
    }

    @Test
    public void thePlaybackRunsFromTheNewestPostToTheOldest() throws Exception {
        map.setFootMarkDataWithAnimation(WALK);
        SdkSession.idle(100);
        map.animateTrack();
        for (int i = 0; i < 3000 && !near(map.getCameraPosition().target, 31.2397, 121.4998); i++) {
            SdkSession.idle(1);
        }
        assertEquals(60, map.getCameraPosition().tilt, 0.1);
        assertTrue(String.valueOf(map.getCameraPosition().target), near(map.getCameraPosition().target, 31.2397, 121.4998));
    }

    @Test
    public void aWalkBackAlongOneStreetDrawsTheWayBackBesideTheWayThere() throws Exception {
        // there and back between two spots on the same latitude
        map.setFooterMarkerData("{\"items\":[" + item("w1", "31.2397", "121.4998", 1000) + ","
                + item("w2", "31.2397", "121.4900", 2000) + "," + item("w3", "31.2397", "121.4998", 3000) + "]}");
        SdkSession.idle(100);
        assertEquals(2, count(map.getLayers(), ROUTE));
    }

    @Test
    public void aFootprintPlayedAgainIsDrawnAgain() throws Exception {
        map.setFootMarkDataWithAnimation(WALK);
        SdkSession.idle(100);
        map.setFootMarkDataWithAnimation(WALK);
        SdkSession.idle(100);
        assertEquals(2, map.getMarkerViews().size());
    }

    @Test
    public void anAlbumMapMarksStartAndEndAndDrawsItsRouteOnlyWhenAsked() throws Exception {
        String album = ("{\"items\":[" + item("a1", "31.40", "121.48", 1000) + "," + item("a2", "31.20", "121.48", 2000)
                + "," + item("a3", "31.00", "121.48", 3000) + "]}").replace("\"content_type\"", "\"images\":[\"/img/a.jpg\"],\"content_type\"");
        map.setAlbumMarkerData(album, false);
        SdkSession.idle(100);
        assertEquals(3, map.getMarkerViews().size());
        assertTrue(map.getMarkerViews().get(0) instanceof AlbumMarkerView);
        assertEquals(0, count(map.getLayers(), ROUTE));

        map.setAlbumMarkerData(album, true);
        SdkSession.idle(100);
        assertEquals(2, count(map.getLayers(), ROUTE));
        assertEquals(0, count(map.getLayers(), NUMBER));
        map.setAlbumMarkerData(null, false);
    }

    @Test
    public void theRailwayModeLocksTheZoomAndTheBorderStationModeFreesIt() {
        map.setMapMode(1);
        assertFalse(map.getUiSettings().isZoomGesturesEnabled());
        map.setMapMode(2);
        assertTrue(map.getUiSettings().isZoomGesturesEnabled());
    }

    private static String item(String iid, String lat, String lng, long time) {
        return "{\"iid\":\"" + iid + "\",\"title\":\"" + iid + "\",\"summary\":\"" + iid + "\",\"content_type\":1,\"position_lat\":\""
                + lat + "\",\"position_lng\":\"" + lng + "\",\"pub_time\":" + time + "}";
    }

    private static int count(List<Layer> layers, String id) {
        int n = 0;
        for (Layer layer : layers) {
            n += layer.getId().matches(id) ? 1 : 0;
        }
        return n;
    }

    private static boolean near(LatLng at, double lat, double lng) {
        return at != null && Math.abs(at.getLatitude() - lat) < 0.0005 && Math.abs(at.getLongitude() - lng) < 0.0005;
    }
}
