package com.zalsalin.railwifi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.talbevan.ttcloud.sdk.rn.LKRouteBridgeModule;
import com.talbevan.ttcloud.sdk.rn.LKShareBridgeModule;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;
import com.talbevan.ttcloud.sdk.view.activity.MyWalletActivity;
import com.talbevan.ttcloud.sdk.view.activity.ReactNativeActivity;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.LKCustomPackage;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The map's "mine" button opens the RN account page with the user's data; the page's route and share modules reach the native side. */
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
        LKShareBridgeModule share = null;
        for (NativeModule module : new LKCustomPackage().createNativeModules(context)) {
            route = module instanceof LKRouteBridgeModule ? (LKRouteBridgeModule) module : route;
            share = module instanceof LKShareBridgeModule ? (LKShareBridgeModule) module : share;
        }
        route.push("Login", null, null);
        assertNotNull(SdkSession.started(rn, LoginActivity.class));

        SdkSession.signIn("13700003001");
        route.push("Login", null, null);
        route.push("MyWallet", null, null);
        SdkSession.idle(5);
        assertEquals(MyWalletActivity.class.getName(), shadowOf(rn).getNextStartedActivity().getComponent().getClassName());

        // the page's maps reach the modules as the JSON they parse: a user's home opens, a share goes to the share service
        JavaOnlyMap user = new JavaOnlyMap();
        user.putString("source_id", "2001");
        route.push("UserHome", user, null);
        assertEquals("2001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("extra_source_id"));
        JavaOnlyMap message = new JavaOnlyMap();
        message.putString("title", "外滩的早晨");
        message.putString("webURL", "http://example.com/a1");
        share.share("wxSession", message, "Account");
        // the share stand-in has no WeChat client to hand it to
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheAccountPageRightAfterABarcodeSignInDoesNotCrashWhenTheTipCloses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RnLauncher.getInstance().startAccountPageForDialog(host);
        Intent page = SdkSession.started(host, ReactNativeActivity.class);
        Robolectric.buildActivity(ReactNativeActivity.class, page).setup().pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
