package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.SdkScreens.shown;
import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static com.zalsalin.railwifi.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.push.ChannelPushData;
import com.talbevan.ttcloud.sdk.view.activity.NewsActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;

/** The news feed, NewsActivity with NewsFragment's column tabs, as the map's "关注" button opens it. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theRecommendedColumnListsItsArticlesAndATapOpensOne() throws Exception {
        NewsActivity news = news(1);
        assertNotNull(shown(news.findViewById(R.id.tabLayout), "最新"));
        row(news.findViewById(R.id.viewPager), "外滩的早晨").performClick();
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", ((Article) next.getSerializableExtra("extra_data")).iid);
    }

    @Test
    public void signedOutTheFollowTabStaysEmpty() throws Exception {
        LoginUtil.clearUser();
        NewsActivity news = news(0);
        waitFor(() -> shown(news.findViewById(R.id.tabLayout), "关注") != null);
        SdkScreens.idle(500);
        ViewPager pager = news.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, ((RecyclerView) pager.getChildAt(0)).getAdapter().getItemCount());
        assertNull(shown(news.getWindow().getDecorView(), "外滩的早晨"));
    }

    /** The feed opened on the tab (a channel push taken earlier in this process would pick the tab otherwise). */
    static NewsActivity news(int tab) throws Exception {
        ChannelPushData.mChannelId = null;
        return start(NewsActivity.class, new Intent().putExtra(NewsActivity.TAB_KEY, tab));
    }

    /** Opens the feed on the tab and taps the article with the title; returns the screen it starts. */
    static Intent open(int tab, String title) throws Exception {
        NewsActivity news = news(tab);
        row(news.findViewById(R.id.viewPager), title).performClick();
        return shadowOf(news).getNextStartedActivity();
    }

    /** The list row under root that shows the text, scrolling the lists through their rows until it is laid out. */
    static View row(View root, String text) throws Exception {
        for (int i = 0; i < 300 && shown(root, text) == null; i++) {
            scroll(root, i);
            SdkScreens.idle(20);
        }
        View view = shown(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void scroll(View view, int step) {
        RecyclerView.Adapter adapter = view instanceof RecyclerView ? ((RecyclerView) view).getAdapter() : null;
        if (adapter != null && adapter.getItemCount() > 0) {
            ((RecyclerView) view).scrollToPosition(step % adapter.getItemCount());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scroll(((ViewGroup) view).getChildAt(i), step);
        }
    }
}
