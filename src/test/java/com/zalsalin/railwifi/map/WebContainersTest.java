package com.zalsalin.railwifi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.talbevan.data.db.LoginUtil;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;
import com.talbevan.ttcloud.sdk.view.activity.NoTitleWebViewActivity;
import com.talbevan.ttcloud.sdk.view.activity.PushH5Activity;
import com.talbevan.ttcloud.sdk.view.activity.WebViewActivity;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.WebViewFragment;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The three web containers load the page they are given and answer the page's JS bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class WebContainersTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void pagesLoadAndTheirBridgesOpenLinksOrTheLogin() throws Exception {
        String page = System.getProperty("railwifi.server") + "/view/h5/page.html";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra(WebViewActivity.EXTRA_URL, page)).setup().get();
        SdkSession.idle(10);
        WebView view = webView(web.getWindow().getDecorView());
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        ((WebViewActivity.AndroidInterface) shadowOf(view).getJavascriptInterface("android")).toOpenUrl(page + "#2");
        assertEquals(page + "#2", SdkSession.started(web, WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL));

        PushH5Activity h5 = Robolectric.buildActivity(PushH5Activity.class, new Intent().putExtra("extra_url", page)
                .putExtra("extra_title", "活动").putExtra("extra_share", "1")).setup().get();
        assertEquals("活动", ((TextView) h5.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(h5.findViewById(R.id.btn_right).isShown());
        view = webView(h5.getWindow().getDecorView());
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        ((PushH5Activity.AndroidInterface) shadowOf(view).getJavascriptInterface("android")).gUserInfo();
        assertTrue(SdkSession.started(h5, LoginActivity.class) != null);

        NoTitleWebViewActivity plain = Robolectric.buildActivity(NoTitleWebViewActivity.class,
                new Intent().putExtra("url", page)).setup().get();
        view = webView(plain.getWindow().getDecorView());
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        plain.toOpenUrl("", 1);
        plain.toOpenUrl(page + "#3", 1);
        Intent next = SdkSession.started(plain, NoTitleWebViewActivity.class);
        assertEquals(page + "#3", next.getStringExtra("url"));
    }

    @Test
    public void aWebColumnGivesTheSignedInUserToItsOwnPagesOnly() throws Exception {
        SdkSession.signIn("13955550391");
        String page = System.getProperty("railwifi.server") + "/view/h5/page.html";
        ColumnHost host = Robolectric.buildActivity(ColumnHost.class,
                new Intent().putExtra(WebViewFragment.EXTRA_URL, page)).setup().get();
        SdkSession.idle(10);
        WebView view = webView(host.getWindow().getDecorView());
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        WebViewFragment.AndroidInterface bridge = (WebViewFragment.AndroidInterface) shadowOf(view).getJavascriptInterface("android");
        bridge.gUserInfo();
        SdkSession.idle(10);
        String sent = shadowOf(view).getLastLoadedUrl();
        assertTrue(sent, sent.startsWith("javascript:sUserInfo(") && sent.contains(LoginUtil.getAccessToken()));

        // the reader follows a link of the column to another site, whose page asks too
        view.loadUrl("http://news.example/story.html");
        bridge.gUserInfo();
        SdkSession.idle(10);
        assertEquals("http://news.example/story.html", shadowOf(view).getLastLoadedUrl());

        // the same in a pushed page
        PushH5Activity h5 = Robolectric.buildActivity(PushH5Activity.class, new Intent().putExtra("extra_url", page)).setup().get();
        view = webView(h5.getWindow().getDecorView());
        PushH5Activity.AndroidInterface pushBridge = (PushH5Activity.AndroidInterface) shadowOf(view).getJavascriptInterface("android");
        pushBridge.gUserInfo();
        SdkSession.idle(10);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:sUserInfo("));
        view.loadUrl("http://news.example/story.html");
        pushBridge.gUserInfo();
        SdkSession.idle(10);
        assertEquals("http://news.example/story.html", shadowOf(view).getLastLoadedUrl());

        // a pushed page of another site asks as well
        h5 = Robolectric.buildActivity(PushH5Activity.class, new Intent().putExtra("extra_url", "http://news.example/story.html")).setup().get();
        view = webView(h5.getWindow().getDecorView());
        ((PushH5Activity.AndroidInterface) shadowOf(view).getJavascriptInterface("android")).gUserInfo();
        SdkSession.idle(10);
        assertEquals("http://news.example/story.html", shadowOf(view).getLastLoadedUrl());
    }

    /** An SDK screen showing one web column, as NewsFragment shows a column with a link. */
    public static class ColumnHost extends BaseActivity {
        @Override
        protected BasePresenter createPresenter() {
            return null;
        }

        @Override
        protected int provideContentViewId() {
            return R.layout.news_activity_content;
        }

        @Override
        public void initView() {
            super.initView();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_fl, WebViewFragment.newInstance(getIntent().getStringExtra(WebViewFragment.EXTRA_URL), 0)).commit();
        }
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
