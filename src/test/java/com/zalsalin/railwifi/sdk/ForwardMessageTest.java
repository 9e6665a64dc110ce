package com.zalsalin.railwifi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.view.activity.ChooseContactsActivity;
import com.talbevan.ttcloud.sdk.view.activity.InteractActivity;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

/** A chat message, or a user's card from the chat menu, is sent to a followed user picked in ChooseContactsActivity. */
@RunWith(RobolectricTestRunner.class)
public class ForwardMessageTest {

    private static final String A = "13700003601";
    private static final String B = "13700003602";
    private static final String C = "13700003603";
    private static final String P = "13700003604";
    private static final String Q = "13700003605";
    private static final String CARD = "13700003606";
    private static final String E = "13700003607";
    private static final String F = "13700003608";
    private static final String G = "13700003609";

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aMessageIsForwardedToAFollowedUser() throws Exception {
        ContextHolder.out();
        SdkScreens.signIn(B);
        String b = LoginUtil.getAccount();
        ContextHolder.out();
        SdkScreens.signIn(C);
        String c = LoginUtil.getUid();
        String cName = LoginUtil.getName();
        ContextHolder.out();
        SdkScreens.signIn(A);
        String aName = LoginUtil.getName();
        follow(c);

        InteractActivity inbox = SdkScreens.start(InteractActivity.class,
                new Intent().putExtra(InteractActivity.BUNDLE_P2P_KEY, true).putExtra(InteractActivity.BUNDLE_ACCOUNT_KEY, b));
        P2PMessageActivity chat = SdkScreens.start(P2PMessageActivity.class, SdkScreens.started(P2PMessageActivity.class));
        View root = chat.getWindow().getDecorView();
        SdkScreens.find(root, EditText.class).setText("周末去外滩");
        SdkScreens.shown(root, "发送").performClick();
        // long-press the message, 转发
        SdkScreens.waitFor(() -> SdkScreens.shown(root, "周末去外滩") != null);
        View bubble = SdkScreens.shown(root, "周末去外滩");
        while (!bubble.isLongClickable()) {
            bubble = (View) bubble.getParent();
        }
        bubble.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(0);

        ChooseContactsActivity choose = SdkScreens.start(ChooseContactsActivity.class, SdkScreens.started(ChooseContactsActivity.class));
        // nobody chosen yet: 完成 does nothing
        SdkScreens.click(choose, R.id.btn_right);
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        SdkScreens.shown(choose.findViewById(R.id.tabLayout), "关注的人").performClick();
        SdkScreens.waitFor(() -> SdkScreens.shown(choose.findViewById(R.id.fl_container), cName) != null);
        SdkScreens.tap(SdkScreens.shown(choose.findViewById(R.id.fl_container), cName));
        SdkScreens.idle(50);
        assertTrue(choose.findViewById(R.id.btn_right).isSelected());
        SdkScreens.click(choose, R.id.btn_right);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        SdkScreens.idle(50);
        assertTrue(choose.isFinishing());

        ContextHolder.out();
        SdkScreens.signIn(C);
        InteractActivity cInbox = SdkScreens.start(InteractActivity.class, new Intent());
        SdkScreens.waitTicking(() -> SdkScreens.shown(cInbox.findViewById(R.id.rv_contact), aName) != null);
        assertNotNull(SdkScreens.shown(cInbox.findViewById(R.id.rv_contact), "周末去外滩"));
    }

    @Test
    public void aMessageIsForwardedFromAChatOpenedAfterTheInboxClosed() throws Exception {
        ContextHolder.out();
        SdkScreens.signIn(E);
        String e = LoginUtil.getAccount();
        ContextHolder.out();
        SdkScreens.signIn(F);
        // the inbox was opened and closed before; the chat is opened from elsewhere
        Robolectric.buildActivity(InteractActivity.class, new Intent(RuntimeEnvironment.getApplication(), InteractActivity.class))
                .setup().destroy();
        NimUIKit.startP2PSession(RuntimeEnvironment.getApplication(), e);
        P2PMessageActivity chat = SdkScreens.start(P2PMessageActivity.class, SdkScreens.started(P2PMessageActivity.class));
        View root = chat.getWindow().getDecorView();
        SdkScreens.find(root, EditText.class).setText("明天几点出发");
        SdkScreens.shown(root, "发送").performClick();
        SdkScreens.waitFor(() -> SdkScreens.shown(root, "明天几点出发") != null);
        View bubble = SdkScreens.shown(root, "明天几点出发");
        while (!bubble.isLongClickable()) {
            bubble = (View) bubble.getParent();
        }
        bubble.performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertNotNull(SdkScreens.started(ChooseContactsActivity.class));
    }

    @Test
    public void aUserCardFromTheChatMenuIsSentToAFollowedUser() throws Exception {
        ContextHolder.out();
        SdkScreens.signIn(CARD);
        String r = LoginUtil.getAccount();
        String rUid = LoginUtil.getUid();
        String rName = LoginUtil.getName();
        ContextHolder.out();
        SdkScreens.signIn(Q);
        String q = LoginUtil.getUid();
        String qName = LoginUtil.getName();
        ContextHolder.out();
        SdkScreens.signIn(P);
        String pName = LoginUtil.getName();
        follow(q);

        // in the chat with R, the menu at the top right shares R's home page
        SdkScreens.start(InteractActivity.class,
                new Intent().putExtra(InteractActivity.BUNDLE_P2P_KEY, true).putExtra(InteractActivity.BUNDLE_ACCOUNT_KEY, r));
        P2PMessageActivity chat = SdkScreens.start(P2PMessageActivity.class, SdkScreens.started(P2PMessageActivity.class));
        SdkScreens.find(chat.getWindow().getDecorView(), android.widget.ImageView.class).performClick();
        SdkScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_luokung_friend) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_luokung_friend).performClick();
        ChooseContactsActivity choose = SdkScreens.start(ChooseContactsActivity.class, SdkScreens.started(ChooseContactsActivity.class));
        SdkScreens.shown(choose.findViewById(R.id.tabLayout), "关注的人").performClick();
        SdkScreens.waitFor(() -> SdkScreens.shown(choose.findViewById(R.id.fl_container), qName) != null);
        SdkScreens.tap(SdkScreens.shown(choose.findViewById(R.id.fl_container), qName));
        SdkScreens.click(choose, R.id.btn_right);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        SdkScreens.idle(50);

        ContextHolder.out();
        SdkScreens.signIn(Q);
        InteractActivity inbox = SdkScreens.start(InteractActivity.class, new Intent());
        SdkScreens.waitTicking(() -> SdkScreens.shown(inbox.findViewById(R.id.rv_contact), pName) != null);
        SdkScreens.tap(SdkScreens.shown(inbox.findViewById(R.id.rv_contact), pName));
        P2PMessageActivity qChat = SdkScreens.start(P2PMessageActivity.class, SdkScreens.started(P2PMessageActivity.class));
        View card = qChat.getWindow().getDecorView();
        SdkScreens.waitFor(() -> SdkScreens.shown(card, "推荐了" + rName + "的主页") != null);
        SdkScreens.tap(SdkScreens.shown(card, "推荐了" + rName + "的主页"));
        assertEquals(rUid, SdkScreens.started(WeiboActivity.class).getStringExtra("extra_source_id"));
    }

    @Test
    public void noMoreThanNineContactsAreChosen() throws Exception {
        ChooseContactsActivity choose = SdkScreens.start(ChooseContactsActivity.class, new Intent());
        for (int i = 0; i < 9; i++) {
            assertTrue(choose.seletedContacts(fan(i)));
        }
        assertFalse(choose.seletedContacts(fan(9)));
        assertEquals("你最多只能选择9个联系人", SdkScreens.tip());
        assertEquals(9, choose.getSelectedList().size());
    }

    @Test
    public void searchingTheRecentContactsOfAUserWithoutChatsListsNone() throws Exception {
        ContextHolder.out();
        SdkScreens.signIn(G);
        ChooseContactsActivity choose = SdkScreens.start(ChooseContactsActivity.class, new Intent());
        View recent = choose.findViewById(R.id.fl_container);
        EditText search = recent.findViewById(R.id.et_keyword);
        search.setText("外滩");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SdkScreens.idle(50);
        RecyclerView list = recent.findViewById(R.id.recyclerView);
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    /** The signed-in user follows the user (as the follow button on a home page does). */
    private static void follow(String uid) throws Exception {
        final boolean[] followed = new boolean[1];
        ApiConnection.attention(0, uid, new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<String>> response) {
                followed[0] = true;
            }
        });
        SdkScreens.waitFor(() -> followed[0]);
    }

    private static Fans fan(int i) {
        Fans fans = new Fans();
        fans.source_id = String.valueOf(2100 + i);
        return fans;
    }
}
