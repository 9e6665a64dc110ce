package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.ArticleTest.text;
import static com.zalsalin.railwifi.sdk.SdkScreens.click;
import static com.zalsalin.railwifi.sdk.SdkScreens.shown;
import static com.zalsalin.railwifi.sdk.SdkScreens.quickSignIn;
import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static com.zalsalin.railwifi.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.model.Response;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.activity.NewsActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.WebViewActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.source.TalbeVanRepository;
import ai.talbevan.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.data.source.remote.TalbeVanRemoteDataSource;

/** The share sheet (ShareDialog) of an article page: share, report someone else's article, delete one's own. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void anotherUsersArticleIsReportedAndSharingNeedsWeChat() throws Exception {
        quickSignIn("13750900061");
        NewsDetailActivity article = opened("外滩的早晨");
        click(article, R.id.ib_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_0).performClick();
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.tv_cancel).performClick();
        SdkScreens.idle(100);

        click(article, R.id.iv_write);
        waitFor(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
        Dialog actions = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, actions.findViewById(R.id.operation_delete).getVisibility());
        actions.findViewById(R.id.operation_report).performClick();
        Intent report = shadowOf(article).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(System.getProperty("railwifi.server") + "/view/lk_report/index.html?user_id=" + LoginUtil.getUid() + "&type=1&source_id=a1",
                report.getStringExtra("extra_url"));
    }

    @Test
    public void onesOwnArticleIsDeletedAfterConfirming() throws Exception {
        quickSignIn("13750900062");
        publish("江边的晚霞");
        NewsDetailActivity article = opened("江边的晚霞");
        click(article, R.id.iv_write);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.operation_delete) != null);
        Dialog actions = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, actions.findViewById(R.id.operation_report).getVisibility());
        actions.findViewById(R.id.operation_delete).performClick();
        SdkScreens.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        SdkScreens.idle(100);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        SdkScreens.idle(1000);

        NewsActivity news = NewsFeedTest.news(1);
        NewsFeedTest.row(news.findViewById(R.id.viewPager), "外滩的早晨");
        assertNull(shown(news.findViewById(R.id.viewPager), "江边的晚霞"));
    }

    /** The article page opened from the recommended feed, once the article has come from the backend. */
    private static NewsDetailActivity opened(String title) throws Exception {
        NewsDetailActivity article = start(NewsDetailActivity.class, NewsFeedTest.open(1, title));
        waitFor(() -> "点赞".equals(text(article, R.id.tv_up_num)));
        return article;
    }

    /** Posts a text as the signed-in user, through the data layer as the post editor does. */
    static void publish(String words) throws Exception {
        Map<String, Object> post = HttpParamsManager.getParameters2();
        post.put("item_type", "UGC");
        post.put("status", "1");
        post.put("summary", words);
        final boolean[] done = new boolean[1];
        TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance())
                .postArticle(post, new TalbeVanDataSource.PostArticleCallback() {
                    @Override
                    public void onSuccess(String entityId) {
                        done[0] = true;
                    }

                    @Override
                    public void onFail(Response<String> response, boolean isSaveSuccess) {
                    }
                });
        waitFor(() -> done[0]);
    }
}
