package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.zalsalin.gamecenter.app.management.mygoods.MyGoodsActivity;
import com.zalsalin.gamecenter.app.management.pointsmall.MallActivity;
import com.zalsalin.gamecenter.app.management.pointsmall.MallGoodsActivity;
import com.zalsalin.gamecenter.app.management.pointsmall.view.ExpandableTextView;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.Requester;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The mall lists goods by points; goods dearer than the user's points are refused, others are exchanged. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void goodsAreExchangedForPoints() throws Exception {
        Ui.signIn("13977770020");
        final MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        Ui.await(() -> Ui.text(mall, "话费充值卡") != null);
        assertNotNull(Ui.text(mall, "200分"));

        Ui.tap(Ui.text(mall, "旅行颈枕"));
        MallGoodsActivity pillow = goods(shadowOf(mall).getNextStartedActivity(), "200分");
        pillow.findViewById(R.id.tv_mygoods_exchange).performClick();
        assertNotNull(Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "积分不足"));

        Ui.tap(Ui.text(mall, "话费充值卡"));
        final MallGoodsActivity card = goods(shadowOf(mall).getNextStartedActivity(), "50分");
        assertNotNull(Ui.text(card, "全国通用话费充值卡，面值10元。"));
        card.findViewById(R.id.tv_mygoods_exchange).performClick();
        Ui.await(() -> Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看礼品") != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotNull(Ui.text(done.getWindow().getDecorView(), "兑换成功，兑换码将复制到剪贴板"));
        Ui.text(done.getWindow().getDecorView(), "查看礼品").performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(10, clipboard.getText().length());
        Intent mine = shadowOf(card).getNextStartedActivity();
        assertEquals(MyGoodsActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(Requester.getUserid(), mine.getStringExtra("uid"));
        assertEquals(3, ((GridView) mall.findViewById(R.id.grid_view_mall)).getAdapter().getCount());
    }

    /** A goods text of more than three lines, set before the screen is first laid out, shows the arrow that unfolds it. */
    @Test
    public void longGoodsTextShowsTheExpandArrow() throws Exception {
        ActivityController<MallGoodsActivity> screen = Robolectric.buildActivity(MallGoodsActivity.class).create();
        ExpandableTextView rule = screen.get().findViewById(R.id.tv_mygoods_exchange_rule);
        final View arrow = rule.findViewById(R.id.iv_mallgoods_expand_arrow);
        rule.setText("1. 兑换后7个工作日内寄出。\n2. 虚拟卡券兑换码复制到剪贴板。\n3. 每人每月限兑一次。\n4. 积分兑换后不退还。");
        screen.start().resume().visible();
        Ui.await(() -> arrow.getVisibility() == View.VISIBLE);
        assertEquals("arrow under a text past three lines", View.VISIBLE, arrow.getVisibility());
        rule.setText("积分兑换后不退还。");
        Ui.await(() -> arrow.getVisibility() == View.GONE);
        assertEquals(View.GONE, arrow.getVisibility());
    }

    private static MallGoodsActivity goods(Intent intent, final String price) throws InterruptedException {
        assertEquals(MallGoodsActivity.class.getName(), intent.getComponent().getClassName());
        final MallGoodsActivity goods = Robolectric.buildActivity(MallGoodsActivity.class, intent).setup().get();
        Ui.await(() -> Ui.text(goods, price) != null);
        return goods;
    }
}
