package com.zalsalin.railwifi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.view.activity.ArticleSelectorActivity;
import com.talbevan.ttcloud.sdk.view.activity.InteractActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;

/** L24: one account sends a text and a collected article over IM; the other sees them in its inbox and opens the article. */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageTest {

    private static final String A = "13700002401";
    private static final String B = "13700002402";

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aTextAndAnArticleReachTheOtherAccount() throws Exception {
        ContextHolder.out();
        SdkScreens.signIn(B);
        String b = LoginUtil.getAccount();
        ContextHolder.out();
        SdkScreens.signIn(A);
        String aName = LoginUtil.getName();
        SdkData.collect(LoginUtil.getUid(), "a2");

        // A opens the chat with B as a message notification does
        InteractActivity inbox = SdkScreens.start(InteractActivity.class,
                new Intent().putExtra(InteractActivity.BUNDLE_P2P_KEY, true).putExtra(InteractActivity.BUNDLE_ACCOUNT_KEY, b));
        P2PMessageActivity chat = SdkScreens.start(P2PMessageActivity.class, SdkScreens.started(P2PMessageActivity.class));
        View root = chat.getWindow().getDecorView();
        SdkScreens.find(root, EditText.class).setText("你好");
        SdkScreens.shown(root, "发送").performClick();
        SdkScreens.shown(root, chat.getString(R.string.imbtn_article_text)).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        ArticleSelectorActivity selector = SdkScreens.start(ArticleSelectorActivity.class, pick.intent);
        SdkScreens.shown(selector.findViewById(R.id.tabLayout), "我的收藏").performClick();
        // the collected article a2 (a picture post at 上海虹桥站)
        SdkScreens.waitFor(() -> SdkScreens.shown(selector.findViewById(R.id.fl_container), "上海虹桥站") != null);
        // nothing chosen yet: 发送 keeps the picker open
        SdkScreens.click(selector, R.id.rt_sendbtn);
        assertFalse(selector.isFinishing());
        ((View) SdkScreens.shown(selector.findViewById(R.id.fl_container), "上海虹桥站").getParent().getParent())
                .findViewById(R.id.selector).performClick();
        SdkScreens.idle(50);
        assertEquals("发送(1)", ((android.widget.TextView) selector.findViewById(R.id.rt_sendbtn)).getText().toString());
        SdkScreens.click(selector, R.id.rt_sendbtn);
        shadowOf(chat).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        SdkScreens.waitFor(() -> SdkScreens.shown(root, "高铁上的一碗面") != null);

        // B signs in and finds A's messages in the inbox
        ContextHolder.out();
        SdkScreens.signIn(B);
        InteractActivity bInbox = SdkScreens.start(InteractActivity.class, new Intent());
        // the inbox loads the recent chats a second after it opens
        SdkScreens.waitTicking(() -> SdkScreens.shown(bInbox.findViewById(R.id.rv_contact), aName) != null);
        SdkScreens.tap(SdkScreens.shown(bInbox.findViewById(R.id.rv_contact), aName));
        P2PMessageActivity bChat = SdkScreens.start(P2PMessageActivity.class, SdkScreens.started(P2PMessageActivity.class));
        View bRoot = bChat.getWindow().getDecorView();
        SdkScreens.waitFor(() -> SdkScreens.shown(bRoot, "高铁上的一碗面") != null);
        assertNotNull(SdkScreens.shown(bRoot, "你好"));
        SdkScreens.tap(SdkScreens.shown(bRoot, "高铁上的一碗面"));
        Intent detail = SdkScreens.started(NewsDetailActivity.class);
        assertEquals("高铁上的一碗面", ((Article) detail.getSerializableExtra("extra_data")).title);
    }
}
