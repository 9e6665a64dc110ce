package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.CommentListActivity;
import com.zalsalin.railwifi.activity.FakeShareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A funny picture's comment page shares to WeChat: refused without the client; with it the link goes to WeChat.
 * QQ shares to QQ.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aPictureIsSharedToWeChatOnlyWithTheClient() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("count", 0).putExtra("title_text", "猫咪打盹").putExtra("objectid", "share-p1")
                .putExtra("type", "22").putExtra("share_path", "http://share.example/p1.html");
        CommentListActivity page = Robolectric.buildActivity(CommentListActivity.class, open).setup().get();
        page.findViewById(R.id.btn_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        assertEquals("请安装客户端", Screens.toast());
        assertNull(shadowOf(page).getNextStartedActivity());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(page.getPackageManager()).installPackage(weChat);
        page.findViewById(R.id.btn_title_right).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.tv_wechat).performClick();
        Intent toShare = shadowOf(page).getNextStartedActivity();
        assertEquals(FakeShareActivity.class.getName(), toShare.getComponent().getClassName());
        assertEquals(4, toShare.getIntExtra("share_flag", 0));

        Activity share = Robolectric.buildActivity(FakeShareActivity.class, toShare).setup().get();
        Intent[] sent = new Intent[1];
        Screens.await(() -> {
            Intent next = shadowOf(share).getNextStartedActivity();
            sent[0] = next != null && Intent.ACTION_SEND.equals(next.getAction()) ? next : sent[0];
            return sent[0] != null;
        });
        assertEquals("com.tencent.mm", sent[0].getPackage());
        assertEquals("趣图 http://share.example/p1.html?channel=wx", sent[0].getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(share).receiveResult(sent[0], Activity.RESULT_OK, null);
        assertTrue(share.isFinishing());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(page.getPackageManager()).installPackage(qq);
        page.findViewById(R.id.btn_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();
        // the share screen's QQ, not QZone
        assertEquals(2, shadowOf(page).getNextStartedActivity().getIntExtra("share_flag", 0));
    }
}
