package com.zalsalin.railwifi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.rn.LKMapBridgeModule;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.view.activity.ReactNativeActivity;
import com.talbevan.ttcloud.sdk.view.widget.ChoiceMapDialog;
import com.zalsalin.railwifi.LKCustomPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page asks for a route to a place; the choice lists the installed map apps and opens the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class ExternalMapRouteTest {

    @Test
    public void theChoiceOffersInstalledMapAppsAndOpensTheRoute() throws Exception {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        RnLauncher.getInstance().startAudioDetail(RuntimeEnvironment.getApplication(), "a1");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ReactNativeActivity rn = Robolectric.buildActivity(ReactNativeActivity.class, page).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(rn);
        context.setCurrentActivity(rn);
        LKMapBridgeModule map = null;
        for (NativeModule module : new LKCustomPackage().createNativeModules(context)) {
            map = module instanceof LKMapBridgeModule ? (LKMapBridgeModule) module : map;
        }
        JavaOnlyMap place = new JavaOnlyMap();
        place.putString("position_name", "外滩");
        place.putString("position_lat", "31.24");
        place.putString("position_lng", "121.49");
        map.go(place);
        SdkSession.idle(5);
        View choice = null;
        for (Fragment f : rn.getSupportFragmentManager().getFragments()) {
            choice = f instanceof ChoiceMapDialog ? f.getView() : choice;
        }
        assertTrue(choice.findViewById(R.id.ll_01).getVisibility() == View.VISIBLE);
        assertFalse(choice.findViewById(R.id.ll_02).getVisibility() == View.VISIBLE);
        choice.findViewById(R.id.ll_01).performClick();
        Intent route = shadowOf(rn).getNextStartedActivity();
        assertEquals("amapuri://route/plan?sourceApplication=DemoApp&dname=外滩&dlat=31.24&dlon=121.49&dev=0",
                route.getData().toString());
    }

    @Test
    public void aPlaceNameWithAnAmpersandReachesTheMapAppWhole() throws Exception {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        RnLauncher.getInstance().startAudioDetail(RuntimeEnvironment.getApplication(), "a1");
        ReactNativeActivity rn = Robolectric.buildActivity(ReactNativeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(rn);
        context.setCurrentActivity(rn);
        JavaOnlyMap place = new JavaOnlyMap();
        place.putString("position_name", "M&M's巧克力世界");
        place.putString("position_lat", "31.23");
        place.putString("position_lng", "121.47");
        for (NativeModule module : new LKCustomPackage().createNativeModules(context)) {
            if (module instanceof LKMapBridgeModule) {
                ((LKMapBridgeModule) module).go(place);
            }
        }
        SdkSession.idle(5);
        for (Fragment f : rn.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChoiceMapDialog) {
                f.getView().findViewById(R.id.ll_01).performClick();
            }
        }
        Uri route = shadowOf(rn).getNextStartedActivity().getData();
        assertEquals("M&M's巧克力世界", route.getQueryParameter("dname"));
        assertEquals("31.23", route.getQueryParameter("dlat"));
    }
}
