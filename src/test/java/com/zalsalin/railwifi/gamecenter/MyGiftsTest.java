package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.gift.GiftActivity;
import com.zalsalin.gamecenter.app.management.mygift.MyGiftActivity;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A received gift is listed in my gifts with its code; copying puts the code on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class MyGiftsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aReceivedGiftIsListedAndItsCodeCopied() throws Exception {
        Ui.signOut();
        final GiftActivity centre = Robolectric.buildActivity(GiftActivity.class).setup().get();
        Ui.await(() -> Ui.text(centre, "消除乐园新手礼包") != null);
        View cell = (View) Ui.text(centre, "消除乐园新手礼包").getParent().getParent();
        cell.findViewById(R.id.btn_game_center_mygift_copy).performClick();
        assertNotNull(Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录后才能领取礼包"));
        ShadowDialog.getLatestDialog().dismiss();

        Ui.signIn("13977770017");
        cell.findViewById(R.id.btn_game_center_mygift_copy).performClick();
        Ui.await(() -> ((TextView) cell.findViewById(R.id.btn_game_center_mygift_copy)).getText().toString().equals("已领取"));
        String code = clipboard();
        assertEquals(12, code.length());
        ShadowDialog.getLatestDialog().dismiss();

        final MyGiftActivity mine = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        Ui.await(() -> Ui.text(mine, code) != null);
        assertNotNull(Ui.text(mine, "消除乐园新手礼包"));
        ((android.content.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
        Ui.text(mine, "复制").performClick();
        assertEquals(code, clipboard());
        assertNotNull(Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载游戏"));
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getText() == null ? "" : clipboard.getText().toString();
    }
}
