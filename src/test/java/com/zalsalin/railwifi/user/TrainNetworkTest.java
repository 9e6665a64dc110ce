package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.BaseActivity;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone leaves the train's Wi-Fi for mobile data, joins another Wi-Fi and comes back, then loses the network;
 * the tip and the home page's channel set (the on-train set has the train's own channel) follow.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainNetworkTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void leavingAndJoiningTheTrainWifiSwitchesTheChannelSet() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Screens.onTrain(true);
        BaseActivity.requestChannelList();
        Screens.await(() -> !app.getSharedPreferences("init_modules", Context.MODE_PRIVATE).getString("offtrainlist", "").isEmpty());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.await(() -> WifiConnectReceiver.isRailwifi());
        long handlers = shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).stream()
                .filter(receiver -> receiver instanceof WifiConnectReceiver).count();
        assertEquals(1, handlers); // each network change is handled once
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);

        ShadowToast.reset();
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        assertEquals("当前为手机网络", Screens.toast());
        assertFalse(WifiConnectReceiver.isRailwifi());
        Screens.await(() -> channels(main).contains("电影") && !channels(main).contains("沿途城市"));
        assertFalse(channels(main).contains("沿途城市"));

        // another Wi-Fi: its address lies outside the train's network, so the base info names no train
        ShadowToast.reset();
        Screens.wifiAddress("192.168.1.5");
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        assertEquals("当前为Wifi网络", Screens.toast());
        assertFalse(WifiConnectReceiver.isRailwifi());
        ShadowToast.reset();
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        assertEquals("当前为手机网络", Screens.toast());

        ShadowToast.reset();
        Screens.wifiAddress("192.168.191.23");
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        assertEquals("当前为星途局域网", Screens.toast());
        assertEquals("G1", WifiConnectReceiver.getTrainNumber());
        Screens.await(() -> channels(main).contains("沿途城市"));
        assertTrue(channels(main).contains("沿途城市"));

        ShadowToast.reset();
        network(-1, NetworkInfo.State.DISCONNECTED);
        assertEquals("网络异常，请检查网络", Screens.toast());
    }

    /** The channel names the home page's module pager shows. */
    private static String channels(MainActivity main) {
        return Screens.text(main.findViewById(R.id.vp_pager_modules));
    }

    /** What the system broadcasts when the Wi-Fi connects or drops (the active network is then Wi-Fi, mobile data or none: -1). */
    private static void network(int type, NetworkInfo.State wifiState) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, wifiState);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
