package com.zalsalin.railwifi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.talbevan.data.domain.Location;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.se.LKMapSDKApp;
import com.se.business.manager.CompassListenerManager;
import com.se.business.manager.MapChannelManeger;
import com.se.business.markerview.PicMarkerView;
import com.se.business.model.LKMapStyleDataBean;
import com.se.business.model.MarkerContentStyleBean;
import com.se.business.model.PoiResponseBean;
import com.se.business.net.LKMapStyleQuery;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.R;
import com.se.semapsdk.annotations.Marker;
import com.se.semapsdk.camera.CameraUpdateFactory;
import com.se.semapsdk.constants.LKMapConstants;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.MapView;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.view.activity.AroundListActivity;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.zalsalin.railwifi.Backend;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The map shows the POIs of the selected channel, with the channel's style (default zoom, effect, location
 * marker); a tapped POI opens its place; the location marker turns with the compass the short way round.
 */
@RunWith(RobolectricTestRunner.class)
public class MapChannelTest {

    private static final double LAT = 31.2375;
    private static final double LNG = 121.4824;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theMapHomeShowsThePoisOfTheChannelPickedInItsBar() throws Exception {
        // as at a fresh start, the phone has no fix and the SDK's position is its default (Tiananmen), not one kept from an earlier fix
        ContextHolder.lat = 39.91539822;
        ContextHolder.lng = 116.3972309;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView bar = null;
        for (int i = 0; i < 500 && (bar == null || bar.getChildCount() < 2); i++) {
            SdkSession.idle(1);
            bar = (RecyclerView) SdkSession.find(home.findViewById(R.id.ll_channel), v -> v instanceof RecyclerView);
        }
        LKMapController map = LKMap.getInstance(home).getLKMapController();
        // the home opens on Beijing: Tiananmen (channel 1), not the Palace Museum next to it (channel 2)
        Set<String> shown = shownPois(map, ids -> ids.contains("p5"));
        assertTrue(shown.toString(), shown.contains("p5") && !shown.contains("p6"));
        assertTrue(LKMapConstants.MAP_EFFECT);

        // channel 2: its own default zoom, no effect, and only its POIs
        Thread.sleep(1000);
        bar.getChildAt(1).performClick();
        shown = shownPois(map, ids -> ids.contains("p6"));
        assertTrue(shown.toString(), shown.contains("p6") && !shown.contains("p5"));
        assertEquals(14, LKMapConstants.DEFAULT_ZOOM, 0.01);
        assertFalse(LKMapConstants.MAP_EFFECT);
    }

    @Test
    public void theLocationMarkerTurnsWithTheCompassTheShortWayRound() throws Exception {
        SensorManager sensors = (SensorManager) LKMapSDKApp.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = compass(sensors);

        MapView view = SdkSession.showMap();
        List<LKMapStyleDataBean> channels = styles();
        // channel 2's location marker is a picture that turns with the compass (location_type 1)
        MapChannelManeger.getInstance().changeChannel(channels.get(1));
        view.setUserLocation(LNG, LAT);
        View marker = locationMarker(view);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, yaw(10)).build());
        float first = marker.getRotation();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, yaw(-10)).build());
        float second = marker.getRotation();
        // 350° is taken as -10° after 0°, and 10° follows it: the marker turns 20°, not 340°
        assertEquals(-10, first, 0.5);
        assertEquals(10, second, 0.5);
    }

    @Test
    public void theLocationMarkerStillTurnsAfterAChannelThatDrewItAsAnotherType() throws Exception {
        SensorManager sensors = (SensorManager) LKMapSDKApp.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = compass(sensors);
        MapView view = SdkSession.showMap();
        LKMapStyleDataBean turning = styles().get(1);
        // the same style, but its content styles draw the location marker as the avatar type
        LKMapStyleDataBean avatar = new LKMapStyleDataBean();
        avatar.map_style = turning.map_style;
        MarkerContentStyleBean location = new MarkerContentStyleBean();
        location.content_type = "8002";
        location.ui_type = "8001";
        avatar.content_styles = Collections.singletonList(location);
        View marker = null;
        for (LKMapStyleDataBean channel : new LKMapStyleDataBean[]{turning, avatar, turning}) {
            MapChannelManeger.getInstance().changeChannel(channel);
            view.setUserLocation(LNG, LAT);
            marker = locationMarker(view);
        }
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, yaw(90)).build());
        // the marker shown now turns to 270° (taken the short way round from where its holder last turned)
        assertEquals(270, ((marker.getRotation() % 360) + 360) % 360, 0.5);
    }

    /** A rotation sensor added to the device, with no compass listener left from an earlier case. */
    private static Sensor compass(SensorManager sensors) throws Exception {
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        Field compass = CompassListenerManager.class.getDeclaredField("mCompassListener");
        compass.setAccessible(true);
        compass.set(null, null);
        return rotation;
    }

    /** The location marker's picture once it is drawn (a search marker left on the shared map by an earlier search has one too). */
    private static View locationMarker(MapView view) throws InterruptedException {
        LKMapController map = LKMap.getInstance(view.getContext()).getLKMapController();
        View marker = null;
        for (int i = 0; i < 100 && marker == null; i++) {
            SdkSession.idle(1);
            View location = SdkSession.find(view, v -> v.getTag() != null && v.getTag() == map.getLocationMarkerView());
            marker = location == null ? null : SdkSession.find(location, v -> v.getId() == R.id.user_location);
        }
        return marker;
    }

    @Test
    public void aGiftBoxShowsOnceTheMapIsZoomedInClose() throws Exception {
        MapView view = SdkSession.showMap();
        view.showTrackContent();
        LKMapController map = LKMap.getInstance(view.getContext()).getLKMapController();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LAT, LNG), 12));
        PoiResponseBean.DataBean.DataListBean box = new PoiResponseBean.DataBean.DataListBean();
        box.setX(LNG);
        box.setY(LAT);
        box.setContent_type(110);
        box.setShow(1);
        view.setCurrentData(box);
        SdkSession.idle(5);
        assertNull(SdkSession.find(view, v -> v.getId() == R.id.gift_img));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LAT, LNG), 16));
        SdkSession.idle(5);
        assertNotNull(SdkSession.find(view, v -> v.getId() == R.id.gift_img));
    }

    @Test
    public void aTappedPoiOpensItsPlace() throws Exception {
        // the map home's first channel
        MapChannelManeger.getInstance().changeChannel(styles().get(0));
        Intent intent = new Intent().putExtra(MapActivity.EXTRA_LOCATION, SdkSession.here());
        MapActivity screen = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        TextView poi = null;
        for (int i = 0; i < 300 && poi == null; i++) {
            SdkSession.idle(1);
            poi = (TextView) SdkSession.find(screen.getWindow().getDecorView(), v -> v instanceof TextView && v.getTag() instanceof PicMarkerView
                    && ((TextView) v).getText().length() > 0 && ((PicMarkerView) v.getTag()).getPoiData().getPosition_id() != null);
        }
        long now = SystemClock.uptimeMillis();
        poi.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        View marker = poi;
        while (!marker.hasOnClickListeners()) {
            marker = (View) marker.getParent();
        }
        marker.performClick();
        Intent around = SdkSession.started(screen, AroundListActivity.class);
        assertEquals(poi.getText().toString(), ((Location) around.getSerializableExtra("extra_location")).name);
    }

    /** The channel styles as the map home loads them. */
    private static List<LKMapStyleDataBean> styles() throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        ApiConnection.addDefaultParams(params);
        final boolean[] done = new boolean[1];
        MapChannelManeger.getInstance().doRequestMapAllStyle(params, new LKMapStyleQuery.Callback() {
            @Override
            public void success(List<LKMapStyleDataBean> list) {
                done[0] = true;
            }

            @Override
            public void faild() {
                done[0] = true;
            }
        });
        SdkSession.idleUntil(done);
        return MapChannelManeger.getInstance().getMapStyleBeans();
    }

    /** The POIs the markers stand for (heads and their groups), once they are as expected. */
    private static Set<String> shownPois(LKMapController map, Predicate<Set<String>> expected) throws InterruptedException {
        Set<String> ids = new TreeSet<>();
        for (int i = 0; i < 500 && (i == 0 || !expected.test(ids)); i++) {
            SdkSession.idle(1);
            ids.clear();
            for (Marker marker : map.getMarkers()) {
                if (marker instanceof PicMarkerView && ((PicMarkerView) marker).getFlagRes() != null) {
                    for (PoiResponseBean.DataBean.DataListBean poi : ((PicMarkerView) marker).getFlagRes()) {
                        if (poi.getPosition_id() != null) {
                            ids.add(poi.getPosition_id());
                        }
                    }
                }
            }
        }
        return ids;
    }

    /** A rotation vector (unit quaternion x, y, z, w) turning the phone about its z axis. */
    private static float[] yaw(double degrees) {
        double half = Math.toRadians(degrees) / 2;
        return new float[]{0f, 0f, (float) Math.sin(half), (float) Math.cos(half)};
    }
}
