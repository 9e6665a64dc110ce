package com.zalsalin.railwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Button;

import com.zalsalin.railwifi.activity.LoadingAcitivity;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.fragment.NewHomePageFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/**
 * The launcher shows the splash with the server's ad counting down and keeps the server's React Native bundle, then
 * hands over to MainActivity with the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void launcherHandsOverToMainActivityWithTheHomeTab() throws Exception {
        LoadingAcitivity loading = Robolectric.buildActivity(LoadingAcitivity.class).setup().get();
        Button skip = loading.findViewById(R.id.btn_jump);
        File bundle = new File(loading.getFilesDir(), "service.jsbundle");
        // the ad's picture came: its countdown runs on the skip button
        for (int i = 0; i < 300 && !(skip.getText().toString().matches("\\d") && bundle.exists()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals("3", skip.getText().toString());
        assertTrue(bundle.length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(NewHomePageFragment.class.getName());
        assertTrue(home != null && home.isVisible());
    }
}
