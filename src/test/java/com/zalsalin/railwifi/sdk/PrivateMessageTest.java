package com.zalsalin.railwifi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.talbevan.ttcloud.nim.utils.LKSessionUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.view.activity.ArticleSelectorActivity;
import com.talbevan.ttcloud.sdk.view.activity.InteractActivity;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.PostRedPackageActivity;
import com.talbevan.ttcloud.sdk.view.activity.RedEnvelopeActivity;
import com.talbevan.ttcloud.sdk.view.activity.RedPackageOpenActivity;
import com.talbevan.ttcloud.sdk.view.fragment.InteractFragment;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.RedPackageDirectionalEntity;

/** Private messages over IM: a text, an article and a red packet reach the other account, which opens them. */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageTest {

    private static final String A = "13700002401";
    private static final String B = "13700002402";
    private static final String C = "13700002403";
    private static final String D = "13700002404";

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

    @Test
    public void theInboxShowsOnceAfterTheScreenTurns() throws Exception {
        ContextHolder.out();
        ActivityController<InteractActivity> inbox = Robolectric.buildActivity(InteractActivity.class, new Intent()).setup();
        // the user turns the phone: the screen is made anew from its saved state
        inbox.recreate();
        int lists = 0;
        for (Fragment fragment : inbox.get().getSupportFragmentManager().getFragments()) {
            lists += fragment instanceof InteractFragment ? 1 : 0;
        }
        assertEquals(1, lists);
        assertNotNull(SdkScreens.shown(inbox.get().getWindow().getDecorView(), "登录后查看消息"));
    }

    @Test
    public void aRedPacketSentInChatIsOpenedByTheOtherAccount() throws Exception {
        ContextHolder.out();
        SdkScreens.signIn(D);
        String d = LoginUtil.getAccount();
        ContextHolder.out();
        SdkScreens.signIn(C);
        String c = LoginUtil.getAccount();
        Location here = new Location();
        here.lat = "31.2397";
        here.lon = "121.4998";
        here.name = "外滩";
        ContextHolder.setLocation(here);
        // C has 2.00 in the wallet from a packet found on the map
        RedPackageDirectionalEntity.RPItem found = new RedPackageDirectionalEntity().getRPItem();
        found.mid = "r2";
        RedPackageOpenActivity open = SdkScreens.start(RedPackageOpenActivity.class, new Intent().putExtra(RedPackageOpenActivity.EXTRA_REDPACKAGE, found));
        open.findViewById(R.id.iv_coin).performClick();
        SdkScreens.waitTicking(open::isFinishing);
        // the map home checks the account (the chat's red packet button follows its answer)
        SdkScreens.start(MainActivity.class, new Intent());

        SdkScreens.start(InteractActivity.class,
                new Intent().putExtra(InteractActivity.BUNDLE_P2P_KEY, true).putExtra(InteractActivity.BUNDLE_ACCOUNT_KEY, d));
        P2PMessageActivity chat = SdkScreens.start(P2PMessageActivity.class, SdkScreens.started(P2PMessageActivity.class));
        View root = chat.getWindow().getDecorView();
        SdkScreens.shown(root, chat.getString(R.string.imbtn_redpackage_text)).performClick();
        ShadowActivity.IntentForResult send = shadowOf(chat).getNextStartedActivityForResult();
        PostRedPackageActivity post = SdkScreens.start(PostRedPackageActivity.class, send.intent);
        // meanwhile the map home's periodic account check sets the chat's buttons up anew
        LKSessionUtils.setP2PSessionCustomization();
        SdkScreens.type(post, R.id.et_price, "1");
        SdkScreens.type(post, R.id.et_content, "请你喝咖啡");
        post.findViewById(R.id.rt_pay).performClick();
        SdkScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.stv_ye) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.rt_pay).performClick();
        SdkScreens.waitTicking(post::isFinishing);
        shadowOf(chat).receiveResult(send.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        SdkScreens.waitFor(() -> SdkScreens.shown(root, "请你喝咖啡") != null);

        ContextHolder.out();
        SdkScreens.signIn(D);
        SdkScreens.start(InteractActivity.class,
                new Intent().putExtra(InteractActivity.BUNDLE_P2P_KEY, true).putExtra(InteractActivity.BUNDLE_ACCOUNT_KEY, c));
        P2PMessageActivity dChat = SdkScreens.start(P2PMessageActivity.class, SdkScreens.started(P2PMessageActivity.class));
        View dRoot = dChat.getWindow().getDecorView();
        SdkScreens.waitFor(() -> SdkScreens.shown(dRoot, "请你喝咖啡") != null);
        SdkScreens.tap(SdkScreens.shown(dRoot, "请你喝咖啡"));
        Intent packet = SdkScreens.started(RedPackageOpenActivity.class);
        RedPackageOpenActivity dOpen = SdkScreens.start(RedPackageOpenActivity.class, packet);
        dOpen.findViewById(R.id.iv_coin).performClick();
        SdkScreens.waitTicking(dOpen::isFinishing);
        Intent envelope = SdkScreens.started(RedEnvelopeActivity.class);
        assertEquals(((RedPackageDirectionalEntity.RPItem) packet.getSerializableExtra(RedPackageOpenActivity.EXTRA_REDPACKAGE)).mid,
                envelope.getStringExtra("mid"));
    }
}
