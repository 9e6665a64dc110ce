package com.zalsalin.railwifi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import ai.talbevan.data.domain.Article;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.view.activity.ActivityAreaActivity;
import com.talbevan.ttcloud.sdk.view.activity.ActivityAreaDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.EditContentActivity;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;
import com.talbevan.ttcloud.sdk.view.activity.TopicListActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The events list opens an event; its page shows the event and its articles, its topic opens the topic's list; taking part needs sign-in. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void anEventShowsItsArticlesAndTopicsAndTakingPartNeedsSignIn() throws Exception {
        ContextHolder.out();
        ActivityAreaActivity events = Robolectric.buildActivity(ActivityAreaActivity.class).setup().get();
        RecyclerView list = events.findViewById(R.id.activity_area_list);
        for (int i = 0; i < 300 && list.getChildCount() < 2; i++) {
            SdkSession.idle(1);
        }
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        list.getChildAt(0).performClick();
        Intent open = SdkSession.started(events, ActivityAreaDetailActivity.class);
        assertEquals("1", open.getStringExtra(ActivityAreaDetailActivity.ACTIVITY_ID));

        ActivityAreaDetailActivity event = Robolectric.buildActivity(ActivityAreaDetailActivity.class, open).setup().get();
        assertEquals("春日旅拍", SdkSession.idleFor(event, R.id.activity_title, "春日旅拍"));
        RecyclerView articles = null;
        for (int i = 0; i < 300 && (articles == null || articles.getChildCount() == 0); i++) {
            SdkSession.idle(1);
            articles = (RecyclerView) SdkSession.find(event.findViewById(R.id.viewPager), v -> v instanceof RecyclerView && v.isShown());
        }
        assertNotNull(articles.getChildAt(0));

        // signed out, taking part opens the login page
        event.findViewById(R.id.btn_publish).performClick();
        assertNotNull(SdkSession.started(event, LoginActivity.class));
        SdkSession.signIn("13700001901");
        SdkSession.idle(1);
        event.findViewById(R.id.btn_publish).performClick();
        Intent publish = SdkSession.started(event, EditContentActivity.class);
        assertEquals(true, publish.getStringExtra("extra_content_tag").contains("旅途"));

        View tag = ((ViewGroup) event.findViewById(R.id.flowLayout)).getChildAt(0);
        tag.performClick();
        Intent topic = SdkSession.started(event, TopicListActivity.class);
        TopicListActivity topicList = Robolectric.buildActivity(TopicListActivity.class, topic).setup().get();
        assertEquals("#旅途#", ((TextView) topicList.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView topicArticles = null;
        for (int i = 0; i < 300 && (topicArticles == null || topicArticles.getChildCount() == 0); i++) {
            SdkSession.idle(1);
            topicArticles = (RecyclerView) SdkSession.find(topicList.findViewById(R.id.fl_container), v -> v instanceof RecyclerView && v.isShown());
        }
        assertNotNull(topicArticles.getChildAt(0));
        assertEquals("1", ((Article.Topic) topic.getSerializableExtra("extra_data")).id);
    }
}
