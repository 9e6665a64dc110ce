package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.ArticleTest.text;
import static com.zalsalin.railwifi.sdk.NewsFeedTest.row;
import static com.zalsalin.railwifi.sdk.SdkScreens.click;
import static com.zalsalin.railwifi.sdk.SdkScreens.shown;
import static com.zalsalin.railwifi.sdk.SdkScreens.quickSignIn;
import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static com.zalsalin.railwifi.sdk.SdkScreens.tip;
import static com.zalsalin.railwifi.sdk.SdkScreens.type;
import static com.zalsalin.railwifi.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ai.talbevan.data.domain.Article;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.AllChildCommentActivity;
import com.talbevan.ttcloud.sdk.view.activity.AllCommentActivity;
import com.talbevan.ttcloud.sdk.view.activity.CommentsActivity;
import com.talbevan.ttcloud.sdk.view.activity.FirstCommentActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.ReplyCommentActivity;
import com.talbevan.ttcloud.sdk.view.fragment.FirstCommentFragment;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Comment on an article, reply in its thread (AllComment / AllChildComment), answer a received one (Comments, ReplyComment). */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aCommentOnTheArticleGetsARepliedThread() throws Exception {
        quickSignIn("13750900021");
        Intent opened = NewsFeedTest.open(2, "南京路夜景");
        comment(opened, "夜景真美");

        AllCommentActivity all = start(AllCommentActivity.class, new Intent().putExtra("extra_data_article", opened.getSerializableExtra("extra_data")));
        waitFor(() -> shown(all.getWindow().getDecorView(), "夜景真美") != null);
        row(all.getWindow().getDecorView(), "夜景真美").findViewById(R.id.ib_session).performClick();
        type(all, R.id.et_comment2, "同感");
        click(all, R.id.tv_send);
        waitFor(() -> "✓ 评论成功".equals(tip()));

        row(all.getWindow().getDecorView(), "夜景真美").findViewById(R.id.tv_all_reply).performClick();
        AllChildCommentActivity thread = start(AllChildCommentActivity.class, shadowOf(all).getNextStartedActivity());
        waitFor(() -> shown(thread.findViewById(R.id.rv_comments), "同感") != null);
        assertEquals("1条回复", text(thread, R.id.tv_title));
    }

    @Test
    public void aReceivedCommentIsAnsweredFromTheCommentsScreen() throws Exception {
        quickSignIn("13750900022");
        Intent opened = NewsFeedTest.open(2, "北京南站换乘指南");
        comment(opened, "换乘方便吗");
        quickSignIn("13750900023");
        AllCommentActivity all = start(AllCommentActivity.class, new Intent().putExtra("extra_data_article", opened.getSerializableExtra("extra_data")));
        waitFor(() -> shown(all.getWindow().getDecorView(), "换乘方便吗") != null);
        row(all.getWindow().getDecorView(), "换乘方便吗").findViewById(R.id.ib_session).performClick();
        type(all, R.id.et_comment2, "很方便");
        click(all, R.id.tv_send);
        waitFor(() -> "✓ 评论成功".equals(tip()));

        quickSignIn("13750900022");
        CommentsActivity comments = start(CommentsActivity.class, new Intent());
        waitFor(() -> shown(comments.getWindow().getDecorView(), "很方便") != null);
        assertNull(shown(comments.getWindow().getDecorView(), "换乘方便吗"));
        row(comments.getWindow().getDecorView(), "很方便").findViewById(R.id.sb_reply).performClick();
        ReplyCommentActivity reply = start(ReplyCommentActivity.class, shadowOf(comments).getNextStartedActivity());
        click(reply, R.id.btn_send);
        assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());
        type(reply, R.id.et_write, "谢谢");
        click(reply, R.id.btn_send);
        waitFor(reply::isFinishing);

        // the sent tab lists the user's own comments
        shown(comments.findViewById(R.id.tabLayout), "发出评论").performClick();
        waitFor(() -> shown(comments.getWindow().getDecorView(), "谢谢") != null);
    }

    @Test
    public void twoOwnCommentsDeletedInARowLeaveTheOthersListed() throws Exception {
        quickSignIn("13750900024");
        Intent opened = NewsFeedTest.open(1, "外滩的早晨");
        AllCommentActivity all = start(AllCommentActivity.class, new Intent().putExtra("extra_data_article", opened.getSerializableExtra("extra_data")));
        for (String words : new String[]{"晨雾一", "晨雾二", "晨雾三"}) {
            click(all, R.id.ll_input);
            type(all, R.id.et_comment2, words);
            click(all, R.id.tv_send);
            waitFor(() -> shown(all.findViewById(R.id.rv_comments), words) != null);
        }
        // the newest two are deleted, the second while the first one's answer still waits on the screen
        for (String words : new String[]{"晨雾三", "晨雾二"}) {
            row(all.findViewById(R.id.rv_comments), words).performLongClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Backend.awaitQuiet();
        }
        waitFor(() -> shown(all.findViewById(R.id.rv_comments), "晨雾二") == null);
        SdkScreens.idle(300);
        assertNull(shown(all.findViewById(R.id.rv_comments), "晨雾三"));
        assertNotNull(shown(all.findViewById(R.id.rv_comments), "晨雾一"));
    }

    @Test
    public void aReplyThreadOpenedWithoutItsCommentShowsNoReplies() throws Exception {
        Intent opened = NewsFeedTest.open(1, "外滩的早晨");
        AllChildCommentActivity thread = start(AllChildCommentActivity.class, new Intent().putExtra("extra_data_article", opened.getSerializableExtra("extra_data")));
        assertEquals("0条回复", text(thread, R.id.tv_title));
    }

    @Test
    public void aPhotoArticlesCommentsShowOnceAfterTheScreenTurns() throws Exception {
        Article article = new Article();
        article.iid = "a1";
        ActivityController<FirstCommentActivity> screen = Robolectric.buildActivity(FirstCommentActivity.class,
                new Intent().putExtra("extra_data_article", article)).setup();
        // the user turns the phone: the screen is made anew from its saved state
        screen.recreate();
        int lists = 0;
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            lists += fragment instanceof FirstCommentFragment ? 1 : 0;
        }
        assertEquals(1, lists);
    }

    /** Comments on the article's page: an empty text is refused, then the text is posted and counted. */
    private static void comment(Intent opened, String words) throws Exception {
        NewsDetailActivity article = start(NewsDetailActivity.class, opened);
        click(article, R.id.ll_input);
        click(article, R.id.tv_send);
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        type(article, R.id.et_comment, words);
        click(article, R.id.tv_send);
        waitFor(() -> "1".equals(text(article, R.id.tv_comment_num)));
    }
}
