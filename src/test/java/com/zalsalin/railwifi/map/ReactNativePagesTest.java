package com.zalsalin.railwifi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.talbevan.ttcloud.sdk.rn.LKRouteBridgeModule;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;
import com.talbevan.ttcloud.sdk.view.activity.MyWalletActivity;
import com.talbevan.ttcloud.sdk.view.activity.ReactNativeActivity;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.LKCustomPackage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** L30: the map's "mine" button opens the RN account page with the user's data; the page's route module opens native screens. */
@RunWith(RobolectricTestRunner.class)
public class ReactNativePagesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theAccountPageOpensAndItsRoutesOpenNativeScreens() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RnLauncher.getInstance().startAccountPage(host);
        Intent page = SdkSession.started(host, ReactNativeActivity.class);
        Bundle params = page.getBundleExtra("rn_launch_params");
        assertEquals("Account", params.getString("componentName"));

        ReactNativeActivity rn = Robolectric.buildActivity(ReactNativeActivity.class, page).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) rn.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("LKAppRn: Account", ((TextView) root.getChildAt(0)).getText().toString());
        ReactApplicationContext context = new ReactApplicationContext(rn);
        context.setCurrentActivity(rn);
        LKRouteBridgeModule route = null;
        for (NativeModule module : new LKCustomPackage().createNativeModules(context)) {
            route = module instanceof LKRouteBridgeModule ? (LKRouteBridgeModule) module : route;
        }
        route.push("Login", null, null);
        assertNotNull(SdkSession.started(rn, LoginActivity.class));

        SdkSession.signIn("13700003001");
        route.push("Login", null, null);
        route.push("MyWallet", null, null);
        SdkSession.idle(5);
        assertEquals(MyWalletActivity.class.getName(), shadowOf(rn).getNextStartedActivity().getComponent().getClassName());
    }
}
