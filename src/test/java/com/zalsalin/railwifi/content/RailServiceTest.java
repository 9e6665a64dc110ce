package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.RailNewsActivity;
import com.zalsalin.railwifi.activity.RailServiceActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The train services open their tiles on the train's network; without a network the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class RailServiceTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aTileOpensItsServiceAndNoNetworkClosesTheScreen() throws Exception {
        Screens.onWifi();
        RailServiceActivity screen = Screens.start(RailServiceActivity.class, Screens.intent(RailServiceActivity.class));
        String shown = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("欢迎您"));
        screen.findViewById(R.id.rl_railway_news).performClick();
        Intent next = Screens.next(screen);
        assertEquals(RailNewsActivity.class.getName(), next.getComponent().getClassName());

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        RailServiceActivity offline = Screens.start(RailServiceActivity.class, Screens.intent(RailServiceActivity.class));
        assertTrue(offline.isFinishing());
    }
}
