package com.zalsalin.railwifi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.SplashActivity;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.talbevan.ttcloud.sdk.view.activity.WelcomeActivity;
import com.talbevan.ttcloud.sdk.view.fragment.MapFragment;
import com.zalsalin.railwifi.Backend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** L1: the SDK's own launcher shows the splash, the first-run guide, then the map home; a deep link opens its screen once. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void allow() {
        // the user allows what the splash asks for (storage)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void splashHandsOverThroughTheGuideToTheMapHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guide = next(splash);
        assertEquals(WelcomeActivity.class.getName(), guide.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
        // the user swipes the guide to its last page and taps 立即体验
        ViewPager guidePages = (ViewPager) ((ViewGroup) welcome.findViewById(R.id.banner_guide_content)).getChildAt(0);
        guidePages.setCurrentItem(guidePages.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        welcome.findViewById(R.id.rt_go).performClick();
        Intent home = next(welcome);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment map = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(map instanceof MapFragment && map.isAdded());
    }

    @Test
    public void aDeepLinkOpensItsScreenOnce() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ttcloud://lkUserPublicHomepage?source_id=2001"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent home = next(splash);
        assertEquals(WeiboActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2001", home.getStringExtra("extra_source_id"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Runs the app's clock (giving the backend's answers real time) until the activity starts another one. */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }
}
