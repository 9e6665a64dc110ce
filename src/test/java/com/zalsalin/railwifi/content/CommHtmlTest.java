package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.CommHtmlActivity;
import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.activity.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An H5 page loads with the user's parameters; its JS bridge "android" opens content screens and gates "my gifts" behind sign-in. */
@RunWith(RobolectricTestRunner.class)
public class CommHtmlTest {

    @Test
    public void thePageLoadsAndItsBridgeOpensScreens() throws Exception {
        Screens.guest();
        CommHtmlActivity page = Screens.start(CommHtmlActivity.class, Screens.intent(CommHtmlActivity.class,
                CommHtmlActivity.KEY_URL, "http://127.0.0.1/h5/event.html", CommHtmlActivity.KEY_TITLE, "活动"));
        WebView web = (WebView) page.findViewById(R.id.wv_context);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1/h5/event.html?userid=") && loaded.contains("&onrail="));
        CommHtmlActivity bridge = (CommHtmlActivity) shadowOf(web).getJavascriptInterface("android");

        bridge.jumpToContent("movie", "长江之歌", "m1", "", "");
        Intent next = Screens.next(page);
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getStringExtra("mediaid"));

        bridge.jumpToContent("gift", "", "", "", "");
        assertEquals(UserLoginActivity.class.getName(), Screens.next(page).getComponent().getClassName());
    }

    @Test
    public void theRankingPageIsOpenedAsTheAppsClient() throws Exception {
        Screens.guest();
        CommHtmlActivity page = Screens.start(CommHtmlActivity.class, Screens.intent(CommHtmlActivity.class,
                CommHtmlActivity.KEY_URL, "http://127.0.0.1/kgnote/rinklist.html", CommHtmlActivity.KEY_TITLE, "排行"));
        Uri loaded = Uri.parse(shadowOf((WebView) page.findViewById(R.id.wv_context)).getLastLoadedUrl());
        assertEquals("true", loaded.getQueryParameter("client"));
        assertEquals("0", loaded.getQueryParameter("onrail"));
    }
}
