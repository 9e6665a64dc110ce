package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.ArticleTest.text;
import static com.zalsalin.railwifi.sdk.NewsFeedTest.row;
import static com.zalsalin.railwifi.sdk.SdkScreens.click;
import static com.zalsalin.railwifi.sdk.SdkScreens.quickSignIn;
import static com.zalsalin.railwifi.sdk.SdkScreens.shown;
import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static com.zalsalin.railwifi.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.UpStatusActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ai.talbevan.data.db.LoginUtil;

/** Likes received and given (UpStatusActivity with its two UpStatusFragment tabs, as the messages hub opens it). */
@RunWith(RobolectricTestRunner.class)
public class LikesReceivedTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aLikeOnMyPostIsListedForMeAndForTheOneWhoLikedIt() throws Exception {
        quickSignIn("13750900072");
        String fan = LoginUtil.getUid();
        quickSignIn("13750900071");
        ShareSheetTest.publish("黄浦江的渡轮");
        UpStatusActivity none = start(UpStatusActivity.class, new Intent());
        SdkScreens.idle(500);
        assertNull(shown(none.findViewById(R.id.fl_container), "黄浦江的渡轮"));

        quickSignIn("13750900072");
        NewsDetailActivity article = start(NewsDetailActivity.class, NewsFeedTest.open(1, "黄浦江的渡轮"));
        waitFor(() -> "点赞".equals(text(article, R.id.tv_up_num)));
        click(article, R.id.ll_up);
        waitFor(() -> "1".equals(text(article, R.id.tv_up_num)));
        UpStatusActivity given = start(UpStatusActivity.class, new Intent());
        shown(given.findViewById(R.id.tab_layout), "发出的赞").performClick();
        row(given.findViewById(R.id.fl_container), "黄浦江的渡轮");

        quickSignIn("13750900071");
        UpStatusActivity received = start(UpStatusActivity.class, new Intent());
        View like = row(received.findViewById(R.id.fl_container), "黄浦江的渡轮");
        assertEquals("用户" + fan, ((TextView) like.findViewById(R.id.tv_creator)).getText().toString());
        like.performClick();
        waitFor(() -> shadowOf(received).peekNextStartedActivity() != null);
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(received).getNextStartedActivity().getComponent().getClassName());
    }
}
