package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.service.ConnectWifiService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;

/**
 * With another app in front, the phone joins the train's open Wi-Fi on its own and, once the base info names a
 * train, brings the app forward (its launch activity), at most once a day when it comes from the Wi-Fi receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiAutoJoinTest {

    private Application app;
    private WifiManager wifi;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void anotherAppInFront() {
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("Home", "aa:00:00:00:00:01", "[WPA2-PSK-CCMP]", -40, 2412),
                ShadowScanResult.newInstance("RailWifi-G1", "aa:00:00:00:00:02", "[ESS]", -50, 2437)));
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
    }

    @Test
    public void theServiceJoinsTheTrainWifiAndBringsTheAppForward() throws Exception {
        Robolectric.buildService(ConnectWifiService.class).create().startCommand(0, 1);
        Screens.await(() -> !wifi.getConfiguredNetworks().isEmpty());
        WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"RailWifi-G1\"", joined.SSID);

        connected("RailWifi-G1", "aa:00:00:00:00:02");
        Screens.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.zalsalin.railwifi", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void joiningBringsTheAppForwardAndAnUnlockTheSameDayDoesNotAgain() throws Exception {
        connected("RailWifi-G1", "aa:00:00:00:00:02");
        Screens.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.zalsalin.railwifi", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Screens.await(() -> false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The phone is on this access point, with an address in the train's network: what the system then reports and broadcasts. */
    private void connected(String ssid, String bssid) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.191.23"));
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo state = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(state);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, state));
    }
}
