package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.utils.CryptoUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start registers the device (UA), takes the server's public key and, on the heartbeat, marks unread messages. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSessionTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theStartRegistersTheDeviceAndKeepsTheSession() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("equipmentid", Context.MODE_PRIVATE).edit().clear().commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.await(() -> !MainActivity.getEquipmentId().isEmpty() && "2".equals(CryptoUtils.getRsav())
                && app.getSharedPreferences("NewMsg", Context.MODE_PRIVATE).getBoolean("hasMask", false));
        assertTrue(MainActivity.getEquipmentId().startsWith("eq"));
        assertEquals("2", CryptoUtils.getRsav());
        assertTrue(app.getSharedPreferences("NewMsg", Context.MODE_PRIVATE).getBoolean("hasMask", false));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mark).getVisibility());
    }
}
