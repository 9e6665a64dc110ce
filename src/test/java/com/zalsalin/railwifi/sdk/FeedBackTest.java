package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.SdkScreens.click;
import static com.zalsalin.railwifi.sdk.SdkScreens.signIn;
import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.FeedBackActivity;
import com.talbevan.ttcloud.sdk.view.activity.SettingsActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.util.AndroidIdUtil;
import ai.talbevan.data.util.Urls;

/** Settings open the feedback page for the user; the page reports a network error or closes itself through its bridge. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theFeedbackPageIsOpenedForTheUserAndClosesThroughItsBridge() throws Exception {
        signIn("13700000701");
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        click(settings, R.id.item4);
        FeedBackActivity feedback = start(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity());
        WebView page = SdkScreens.webView(feedback.getWindow().getDecorView());
        assertEquals(Urls.SERVER + "/view/h5/v1/LUOKUANGOS/feedback?uid=" + LoginUtil.getUid() + "&guid="
                + AndroidIdUtil.getUniquePsuedoID(), shadowOf(page).getLastLoadedUrl());
        FeedBackActivity.AndroidInterface bridge = (FeedBackActivity.AndroidInterface) shadowOf(page).getJavascriptInterface("android");

        // the page can't reach its server: the network tip shows over the page
        bridge.netError();
        SdkScreens.idle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(feedback.isFinishing());
        bridge.closePage();
        assertTrue(feedback.isFinishing());
    }
}
