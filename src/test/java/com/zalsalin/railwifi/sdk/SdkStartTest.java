package com.zalsalin.railwifi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.GuidActivity;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The SDK's own launcher shows the splash, the ad screen of the user's area, the first-run guide, then the map home;
 * a deep link opens its screen once, one with no screen of its own the home. */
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
    public void splashHandsOverThroughTheAdAndTheGuideToTheMapHome() throws Exception {
        // the device has a fix (the splash asks for the ad of its area)
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent ad = next(splash);
        assertEquals(GuidActivity.class.getName(), ad.getComponent().getClassName());

        // the ad screen shows the ad's picture and counts down to the guide
        GuidActivity adScreen = Robolectric.buildActivity(GuidActivity.class, ad).setup().get();
        ViewPager adPages = (ViewPager) ((ViewGroup) adScreen.findViewById(R.id.banner_guide_content)).getChildAt(0);
        assertEquals(1, adPages.getAdapter().getCount());
        Intent guide = next(adScreen);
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
    public void backOnTheAdScreenLeavesTheAppClosed() throws Exception {
        ai.talbevan.data.domain.Splash ad = new ai.talbevan.data.domain.Splash();
        ad.stay_time = 3;
        GuidActivity adScreen = Robolectric.buildActivity(GuidActivity.class,
                new Intent().putExtra(GuidActivity.EXTRA_DATA, ad)).setup().get();
        // the user presses back while the countdown runs: nothing opens when it would have ended
        adScreen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(adScreen).getNextStartedActivity());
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

    @Test
    public void aLinkWithNoScreenOfItsOwnOpensTheHomeOnce() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ttcloud://lkSomething?x=1"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent home = next(splash);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the splash's countdown has ended with it: nothing opens when it would have run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aSplashTurnedDuringItsCountdownOpensTheNextScreenOnce() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // the user turns the phone: the splash is made again and counts down anew
        splash.recreate();
        assertEquals(1, screensOpenedIn(6));
    }

    @Test
    public void anAdScreenTurnedDuringItsCountdownOpensTheNextScreenOnce() throws Exception {
        ai.talbevan.data.domain.Splash ad = new ai.talbevan.data.domain.Splash();
        ad.stay_time = 3;
        ActivityController<GuidActivity> adScreen = Robolectric.buildActivity(GuidActivity.class,
                new Intent().putExtra(GuidActivity.EXTRA_DATA, ad)).setup();
        adScreen.recreate();
        assertEquals(1, screensOpenedIn(6));
    }

    /** Runs the app's clock for the seconds given; returns how many screens the app started meanwhile. */
    private static int screensOpenedIn(int seconds) throws InterruptedException {
        int opened = 0;
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                opened++;
            }
        }
        return opened;
    }

    /** Runs the app's clock as real time passes (the backend's answers race the countdowns) until the activity starts another one. */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }
}
