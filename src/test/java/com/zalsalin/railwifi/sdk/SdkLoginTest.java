package com.zalsalin.railwifi.sdk;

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

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ai.talbevan.data.db.LoginUtil;

/** L2-L4: the SDK's LoginActivity, by SMS code, by password and by QQ / WeChat. */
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
        login.findViewById(R.id.btn_code).performClick();
        waitFor(() -> Backend.smsCode(phone) != null);
        type(login, R.id.et_code, "000000".equals(Backend.smsCode(phone)) ? "111111" : "000000");
        login.findViewById(R.id.btn_login1).performClick();
        waitFor(() -> dialogText() != null);
        assertEquals("验证码错误", dialogText());

        type(login, R.id.et_code, Backend.smsCode(phone));
        login.findViewById(R.id.btn_login1).performClick();
        waitFor(login::isFinishing);
        assertTrue(LoginUtil.checkLogin());
        assertEquals(phone, LoginUtil.getPhone());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        SdkData.account("13700000202", "secret12");
        final LoginActivity login = start(LoginActivity.class, new Intent().putExtra(LoginActivity.EXTRA_PHONE_NUM_LOGIN, true));
        type(login, R.id.et_num2, "13700000202");
        type(login, R.id.et_pwd, "secret99");
        login.findViewById(R.id.btn_login2).performClick();
        waitFor(() -> dialogText() != null);
        assertEquals("账号或密码错误", dialogText());

        type(login, R.id.et_pwd, "secret12");
        login.findViewById(R.id.btn_login2).performClick();
        waitFor(login::isFinishing);
        assertTrue(LoginUtil.checkLogin());
    }

    @Test
    public void qqAndWeChatSignInNeedTheirAppAndAFailedSignInLeavesTheUserSignedOut() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.iv_qq).performClick();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());

        for (String app : new String[]{"com.tencent.mobileqq", "com.tencent.mm"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        login.findViewById(R.id.iv_qq).performClick();
        login.findViewById(R.id.iv_wx).performClick();
        SdkScreens.idle(300);
        assertFalse(login.isFinishing());
        assertFalse(LoginUtil.checkLogin());
    }
}
