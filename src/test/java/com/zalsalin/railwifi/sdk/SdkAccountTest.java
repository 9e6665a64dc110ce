package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.SdkScreens.click;
import static com.zalsalin.railwifi.sdk.SdkScreens.signIn;
import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static com.zalsalin.railwifi.sdk.SdkScreens.type;
import static com.zalsalin.railwifi.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.BarcodeLoginActivity;
import com.talbevan.ttcloud.sdk.view.activity.BindPhoneActivity;
import com.talbevan.ttcloud.sdk.view.activity.FindPwdActivity;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;
import com.talbevan.ttcloud.sdk.view.activity.ReactNativeActivity;
import com.talbevan.ttcloud.sdk.view.activity.ResetPwdActivity;
import com.talbevan.ttcloud.sdk.view.activity.SetPwdActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ai.talbevan.data.db.LoginUtil;

/** Bind a phone and set a password, reset a forgotten password, approve a web page's QR login (its success tip shows). */
@RunWith(RobolectricTestRunner.class)
public class SdkAccountTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void bindAPhoneThenSetAPasswordThatSignsIn() throws Exception {
        signIn("13700000301");
        BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent().putExtra(BindPhoneActivity.EXTRA_UID, LoginUtil.getUid()));
        type(bind, R.id.et_num, "13700000302");
        click(bind, R.id.btn_code);
        waitFor(() -> Backend.smsCode("13700000302") != null);
        type(bind, R.id.et_code, "000000".equals(Backend.smsCode("13700000302")) ? "111111" : "000000");
        click(bind, R.id.btn_next);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.et_code, Backend.smsCode("13700000302"));
        click(bind, R.id.btn_next);
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);

        SetPwdActivity set = start(SetPwdActivity.class, shadowOf(bind).getNextStartedActivity());
        click(set, R.id.sb_next);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_num, "bound123");
        click(set, R.id.sb_next);
        waitFor(set::isFinishing);
        assertTrue(bind.isFinishing());
        signInByPassword("13700000302", "bound123");
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        SdkData.account("13700000303", "oldpass1");
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra(LoginActivity.EXTRA_PHONE_NUM_LOGIN, true));
        type(login, R.id.et_num2, "13700000303");
        click(login, R.id.btn_find_pwd);
        FindPwdActivity find = start(FindPwdActivity.class, shadowOf(login).getNextStartedActivity());
        click(find, R.id.sb_next);
        ResetPwdActivity reset = start(ResetPwdActivity.class, shadowOf(find).getNextStartedActivity());
        assertEquals("13700000303", ((TextView) reset.findViewById(R.id.tv_num)).getText().toString());

        click(reset, R.id.btn_get_code);
        waitFor(() -> Backend.smsCode("13700000303") != null);
        click(reset, R.id.btn_ok);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_code, Backend.smsCode("13700000303"));
        type(reset, R.id.et_pwd, "newpass2");
        click(reset, R.id.btn_ok);
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        signInByPassword("13700000303", "newpass2");
    }

    @Test
    public void aQrLoginIsApprovedOnceAndRefusedToAnotherUser() throws Exception {
        Intent code = new Intent().putExtra("type", "1").putExtra("businessId", "web-qr-7001");
        signIn("13700000304");
        BarcodeLoginActivity approve = start(BarcodeLoginActivity.class, code);
        click(approve, R.id.ok_btn);
        waitFor(() -> shadowOf(approve).peekNextStartedActivity() != null);
        Intent home = shadowOf(approve).getNextStartedActivity();
        assertEquals(ReactNativeActivity.class.getName(), home.getComponent().getClassName());
        ReactNativeActivity tip = start(ReactNativeActivity.class, home);
        assertTrue(tip.getFragmentManager().findFragmentByTag("LoginTipFragment").getView().findViewById(R.id.dialog_logo).isShown());

        signIn("13700000305");
        BarcodeLoginActivity other = start(BarcodeLoginActivity.class, code);
        click(other, R.id.ok_btn);
        waitFor(() -> "登录失败".equals(((TextView) other.findViewById(R.id.tv_title)).getText().toString()));
    }

    @Test
    public void aCancelledQrLoginCanNotBeApprovedAfterwards() throws Exception {
        Intent code = new Intent().putExtra("type", "1").putExtra("businessId", "web-qr-7002");
        signIn("13700000306");
        BarcodeLoginActivity cancel = start(BarcodeLoginActivity.class, code);
        click(cancel, R.id.cancel_btn);
        assertTrue(cancel.isFinishing());
        SdkScreens.idle(300);
        BarcodeLoginActivity approve = start(BarcodeLoginActivity.class, code);
        click(approve, R.id.ok_btn);
        waitFor(() -> "登录失败".equals(((TextView) approve.findViewById(R.id.tv_title)).getText().toString()));
    }

    private static void signInByPassword(String phone, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra(LoginActivity.EXTRA_PHONE_NUM_LOGIN, true));
        type(login, R.id.et_num2, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login2);
        waitFor(login::isFinishing);
    }
}
