package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.ArticleTest.text;
import static com.zalsalin.railwifi.sdk.NewsFeedTest.row;
import static com.zalsalin.railwifi.sdk.SdkScreens.click;
import static com.zalsalin.railwifi.sdk.SdkScreens.shown;
import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static com.zalsalin.railwifi.sdk.SdkScreens.tip;
import static com.zalsalin.railwifi.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.net.RestApiImpl;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.MyCollectActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.zalsalin.railwifi.Backend;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Favourites — articles collected on their page are listed in MyCollectActivity and removed there. */
@RunWith(RobolectricTestRunner.class)
public class SdkFavouritesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void collectedArticlesAreListedAndTheTickedOneIsRemoved() throws Exception {
        SdkScreens.quickSignIn("13750900031");
        MyCollectActivity empty = start(MyCollectActivity.class, new Intent());
        click(empty, R.id.btn_right);
        assertEquals(View.GONE, empty.findViewById(R.id.fl_ok).getVisibility());

        for (String title : new String[]{"外滩的早晨", "高铁上的一碗面"}) {
            NewsDetailActivity article = start(NewsDetailActivity.class, NewsFeedTest.open(1, title));
            waitFor(() -> "点赞".equals(text(article, R.id.tv_up_num)));
            click(article, R.id.ll_collect);
            waitFor(() -> "✓ 收藏成功".equals(tip()));
        }

        MyCollectActivity collect = start(MyCollectActivity.class, new Intent());
        row(collect.findViewById(R.id.container), "高铁上的一碗面");
        click(collect, R.id.btn_right);
        assertEquals("取消", text(collect, R.id.btn_right));
        assertFalse(collect.findViewById(R.id.tv_delete).isEnabled());
        row(collect.findViewById(R.id.container), "外滩的早晨").performClick();
        assertTrue(collect.findViewById(R.id.tv_delete).isEnabled());
        click(collect, R.id.tv_delete);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        waitFor(() -> "编辑".equals(text(collect, R.id.btn_right)));
        assertNull(shown(collect.findViewById(R.id.container), "外滩的早晨"));

        MyCollectActivity again = start(MyCollectActivity.class, new Intent());
        row(again.findViewById(R.id.container), "高铁上的一碗面");
        assertNull(shown(again.findViewById(R.id.container), "外滩的早晨"));
    }

    @Test
    public void theDataApisDeleteTakesTheArticleOutOfTheFavourites() throws Exception {
        SdkScreens.quickSignIn("13750900032");
        NewsDetailActivity article = start(NewsDetailActivity.class, NewsFeedTest.open(1, "外滩的早晨"));
        waitFor(() -> "点赞".equals(text(article, R.id.tv_up_num)));
        click(article, R.id.ll_collect);
        waitFor(() -> "✓ 收藏成功".equals(tip()));
        String mark = "\"uid\":\"" + LoginUtil.getUid() + "\"";
        assertTrue(Backend.records("collect", "a1").contains(mark));

        Map<String, String> params = new HashMap<>();
        params.put("uid", LoginUtil.getUid());
        params.put("iid", "a1");
        final boolean[] answered = new boolean[1];
        new RestApiImpl().deleteCollectArticles(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                answered[0] = true;
            }

            @Override
            public void onError(Response<String> response) {
                answered[0] = true;
            }
        });
        waitFor(() -> answered[0]);
        assertFalse(Backend.records("collect", "a1").contains(mark));
    }
}
