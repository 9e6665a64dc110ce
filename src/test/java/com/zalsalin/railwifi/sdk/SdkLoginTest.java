package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.SdkScreens.click;
import static com.zalsalin.railwifi.sdk.SdkScreens.dialogText;
import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static com.zalsalin.railwifi.sdk.SdkScreens.type;
import static com.zalsalin.railwifi.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.lzy.okgo.OkGo;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;
import com.zalsalin.railwifi.Backend;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ai.talbevan.data.db.LoginUtil;

/** The SDK's LoginActivity, by SMS code, by password and by QQ / WeChat. */
@RunWith(RobolectricTestRunner.class)
public class SdkLoginTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aWrongCodeIsRefusedAndTheLoggedCodeSignsIn() throws Exception {
        final String phone = "13700000201";
        final LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_num, phone);
        click(login, R.id.btn_code);
        waitFor(() -> Backend.smsCode(phone) != null);
        type(login, R.id.et_code, "000000".equals(Backend.smsCode(phone)) ? "111111" : "000000");
        click(login, R.id.btn_login1);
        waitFor(() -> dialogText() != null);
        assertEquals("验证码错误", dialogText());

        type(login, R.id.et_code, Backend.smsCode(phone));
        click(login, R.id.btn_login1);
        waitFor(login::isFinishing);
        assertTrue(LoginUtil.checkLogin());
        assertEquals(phone, LoginUtil.getPhone());
    }

    @Test
    public void aCodeRequestThatCannotReachTheServerLeavesTheCodeButtonUsable() throws Exception {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            throw new IOException("no network");
        }).build());
        try {
            final LoginActivity login = start(LoginActivity.class, new Intent());
            type(login, R.id.et_num, "13700000203");
            click(login, R.id.btn_code);
            waitFor(() -> login.findViewById(R.id.btn_code).isEnabled());
        } finally {
            OkGo.getInstance().setOkHttpClient(client);
        }
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        SdkData.account("13700000202", "secret12");
        final LoginActivity login = start(LoginActivity.class, new Intent().putExtra(LoginActivity.EXTRA_PHONE_NUM_LOGIN, true));
        type(login, R.id.et_num2, "13700000202");
        type(login, R.id.et_pwd, "secret99");
        click(login, R.id.btn_login2);
        waitFor(() -> dialogText() != null);
        assertEquals("账号或密码错误", dialogText());

        type(login, R.id.et_pwd, "secret12");
        click(login, R.id.btn_login2);
        waitFor(login::isFinishing);
        assertTrue(LoginUtil.checkLogin());
    }

    @Test
    public void qqAndWeChatSignInNeedTheirAppAndAFailedSignInLeavesTheUserSignedOut() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.iv_qq);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());

        for (String app : new String[]{"com.tencent.mobileqq", "com.tencent.mm"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            info.signatures = new Signature[]{new Signature("3082")};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        click(login, R.id.iv_qq);
        click(login, R.id.iv_wx);
        SdkScreens.idle(300);
        assertFalse(login.isFinishing());
        assertFalse(LoginUtil.checkLogin());
    }
}
