package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static com.zalsalin.railwifi.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.talbevan.ttcloud.api.TalbeVan;
import com.talbevan.ttcloud.api.TtCloudManager;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import com.talbevan.ttcloud.sdk.view.activity.SearchNewsActivity;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ai.talbevan.data.util.Urls;

/** What a host app calls on the SDK — its start, its news fragment, signing its user in and out, opening the reader and the search. */
@RunWith(RobolectricTestRunner.class)
public class SdkHostApiTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theSdkStartsWithTheAppIdOfTheManifestAndRefusesAManifestWithout() throws Exception {
        // started by the application (App.onCreate)
        assertEquals("ttc_app_id", TtCloudManager.getAppId());
        assertFalse(TtCloudManager.getSid().isEmpty());

        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        String appId = meta.getString("TTC_APPID");
        meta.remove("TTC_APPID");
        try {
            TtCloudManager.init(app);
            fail();
        } catch (IllegalArgumentException refused) {
            // a host whose manifest lacks TTC_APPID can't start the SDK
        } finally {
            meta.putString("TTC_APPID", appId);
        }
    }

    @Test
    public void theHostsUserSignsInAndOut() throws Exception {
        final TalbeVan sdk = TalbeVan.newInstance();
        sdk.logout();
        final String[] answer = new String[1];
        TalbeVan.LoginCallback callback = new TalbeVan.LoginCallback() {
            @Override
            public void onSuccess() {
                answer[0] = "ok";
            }

            @Override
            public void onFail(String errMsg) {
                answer[0] = errMsg;
            }
        };
        sdk.login("", "旅客", "", callback);
        waitFor(() -> answer[0] != null);
        assertEquals("uid不能为空", answer[0]);
        assertFalse(sdk.isLogin());

        answer[0] = null;
        sdk.login("host-42", "旅客", "", callback);
        waitFor(() -> answer[0] != null);
        assertEquals("ok", answer[0]);
        assertTrue(sdk.isLogin());
        sdk.logout();
        assertFalse(sdk.isLogin());
    }

    @Test
    public void theHostOpensTheReaderOnAPageAndTheNewsSearch() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String page = Urls.SERVER + "/view/article/a1.html";
        TalbeVan.newInstance().openReadNews(host, page);
        Intent reader = shadowOf(host).getNextStartedActivity();
        assertEquals(ReadNewsActivity.class.getName(), reader.getComponent().getClassName());
        ReadNewsActivity read = start(ReadNewsActivity.class, reader);
        assertEquals(page, shadowOf(SdkScreens.webView(read.getWindow().getDecorView())).getLastLoadedUrl());

        TalbeVan.newInstance().openSearchNews(host);
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchNewsActivity.class.getName(), search.getComponent().getClassName());
        assertNotNull(start(SearchNewsActivity.class, search).findViewById(R.id.et_keyword));
    }

    /** A host app's screen showing the SDK's news (an SDK BaseActivity, as NewsFragment needs). */
    public static class Host extends BaseActivity {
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
            getSupportFragmentManager().beginTransaction().add(R.id.content_fl, TalbeVan.newInstance().getNewsFragment("host")).commit();
        }
    }

    @Test
    public void theNewsFragmentShowsTheChannelsInTheHostsScreen() throws Exception {
        final Host host = Robolectric.buildActivity(Host.class).setup().get();
        waitFor(() -> SdkScreens.shown(host.getWindow().getDecorView(), "推荐") != null);
        assertNotNull(SdkScreens.shown(host.getWindow().getDecorView(), "最新"));
    }
}
