package com.zalsalin.railwifi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.AccountBindingListEntity;
import ai.talbevan.data.entity.response.WXTokenResponse;
import ai.talbevan.data.entity.response.WXUserInfoData;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.RedPacketUtils;
import com.talbevan.ttcloud.sdk.view.activity.GetCashActivity;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.MyWalletActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The wallet shows a claimed packet's money; after binding WeChat the user cashes out, within the balance; the records read right; a user not yet verified who closes the prompt can tap withdraw again. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aClaimedPacketIsCashedOutToTheBoundWeChat() throws Exception {
        SdkSession.signIn("13700002201");
        SdkSession.here();
        SdkSession.openPacket("r2");
        Robolectric.buildActivity(MainActivity.class).setup();
        SdkSession.idle(100);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        assertEquals("2.00", SdkSession.idleFor(wallet, R.id.tv_master_balance, "2.00"));

        WXTokenResponse token = new WXTokenResponse();
        token.openid = "wx-13700002201";
        WXUserInfoData user = new WXUserInfoData();
        user.nickname = "小筐";
        wallet.mPresenter.bindWXAccount(token, user);
        for (int i = 0; i < 300 && !"绑定提现账户成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            SdkSession.idle(1);
        }
        wallet.findViewById(R.id.tv_get_cash).performClick();
        Intent next = SdkSession.started(wallet, GetCashActivity.class);
        GetCashActivity cash = Robolectric.buildActivity(GetCashActivity.class, next).setup().get();
        assertEquals("提现至微信号:小筐", SdkSession.idleFor(cash, R.id.tv_nickname, "提现至微信号:小筐"));
        SdkSession.idle(100);
        ((EditText) cash.findViewById(R.id.et_cash)).setText("3");
        cash.findViewById(R.id.tv_get_cash).performClick();
        assertEquals("钱包余额不足", ShadowToast.getTextOfLatestToast());

        ((EditText) cash.findViewById(R.id.et_cash)).setText("2");
        Thread.sleep(900);
        SdkSession.idle(1);
        cash.findViewById(R.id.tv_get_cash).performClick();
        assertEquals("提现审核中，成功后提现至您微信零钱", SdkSession.idleFor(cash, R.id.tv_result, "提现审核中，成功后提现至您微信零钱"));

        // the records: the claim names its sender, the cash-out is taken off once
        MyWalletActivity records = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        assertNotNull(row(records, R.id.tv_title, "领取城市漫步的红包"));
        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertNotNull(row(records, R.id.tv_money, "-2.00"));
    }

    @Test
    public void aUserNotYetVerifiedCanTapWithdrawAgainAfterClosingThePrompt() throws Exception {
        LoginUtil.clearUser(); // no balance answer says the user is verified
        AccountBindingListEntity account = new AccountBindingListEntity();
        account.openid = "wx-13700002202";
        account.payee_name = "小筐";
        String least = RedPacketUtils.changeF2Y(String.valueOf(ContextHolder.defaultDrawMin));
        GetCashActivity cash = Robolectric.buildActivity(GetCashActivity.class,
                new Intent().putExtra("money", least).putExtra("entity", account)).setup().get();
        SdkSession.idle(100);
        ((EditText) cash.findViewById(R.id.et_cash)).setText(least);
        cash.findViewById(R.id.tv_get_cash).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        SdkSession.find(prompt.getWindow().getDecorView(), v -> v instanceof TextView && "取消".equals(((TextView) v).getText().toString())).performClick();

        // the button takes taps again (a tap on an unclickable view never reaches its listener)
        assertTrue(cash.findViewById(R.id.tv_get_cash).isClickable());
    }

    private static View row(MyWalletActivity wallet, int id, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            SdkSession.idle(1);
            found = SdkSession.find(wallet.getWindow().getDecorView(), v -> v.getId() == id && text.equals(((TextView) v).getText().toString()));
        }
        return found;
    }
}
