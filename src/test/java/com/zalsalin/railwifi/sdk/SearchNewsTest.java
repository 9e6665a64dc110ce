package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.NewsFeedTest.row;
import static com.zalsalin.railwifi.sdk.SdkScreens.click;
import static com.zalsalin.railwifi.sdk.SdkScreens.shown;
import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static com.zalsalin.railwifi.sdk.SdkScreens.type;
import static com.zalsalin.railwifi.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talbevan.ttcloud.api.TalbeVanImpl;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.NewsActivity;
import com.talbevan.ttcloud.sdk.view.activity.SearchNewsActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News search (SearchNewsActivity, as the host opens it through TalbeVan.openSearchNews): results and history. */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aKeywordListsTheMatchingArticlesAndIsKeptInTheHistory() throws Exception {
        NewsActivity host = start(NewsActivity.class, new Intent());
        new TalbeVanImpl().openSearchNews(host);
        SearchNewsActivity search = start(SearchNewsActivity.class, shadowOf(host).getNextStartedActivity());

        type(search, R.id.et_keyword, "   ");
        click(search, R.id.btn_search);
        SdkScreens.idle(300);
        assertNull(shown(search.findViewById(R.id.fl_container), "南京路夜景"));

        type(search, R.id.et_keyword, "夜景");
        click(search, R.id.btn_search);
        row(search.findViewById(R.id.fl_container), "南京路夜景");
        assertNull(shown(search.findViewById(R.id.fl_container), "外滩的早晨"));

        click(search, R.id.iv_x);
        assertEquals("", ArticleTest.text(search, R.id.et_keyword));
        waitFor(() -> shown(search.findViewById(R.id.fl_container), "夜景") != null);
    }
}
