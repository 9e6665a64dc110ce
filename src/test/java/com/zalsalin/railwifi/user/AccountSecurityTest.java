package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.securityaccount.EmailPwdActivity;
import com.zalsalin.railwifi.activity.securityaccount.LkPwdActivity;
import com.zalsalin.railwifi.activity.securityaccount.SecurityAccountActivity;
import com.zalsalin.railwifi.dialog.AlertDialog2;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.GetBindingInfoRequest;
import com.zalsalin.railwifi.network.request.LoginRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account security: bind an e-mail (a malformed one is refused), unbind it with the SMS code, and change the password (a wrong old one is refused). */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void bindsAnEmailAndChangesThePassword() throws Exception {
        String phone = "13955550008";
        Screens.signIn(phone);
        Activity security = Robolectric.buildActivity(SecurityAccountActivity.class).setup().get();

        security.findViewById(R.id.lly_email_pwd).performClick();
        Activity email = Robolectric.buildActivity(EmailPwdActivity.class, shadowOf(security).getNextStartedActivity())
                .setup().get();
        email.findViewById(R.id.tv_done).performClick();
        final AlertDialog2 bind = (AlertDialog2) ShadowDialog.getLatestDialog();
        ((EditText) bind.getView().findViewById(R.id.editv_phone)).setText("not-an-email");
        bind.getConfirmButton().performClick();
        assertEquals("请填写正确的邮箱", Screens.toast());
        ((EditText) bind.getView().findViewById(R.id.editv_phone)).setText("rider@example.com");
        bind.getConfirmButton().performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() != bind);
        GsonResponseObject.GetBindingInfoResp bound = (GsonResponseObject.GetBindingInfoResp) Screens.send(
                new GetBindingInfoRequest(phone));
        assertEquals("rider@example.com", bound.email);

        Activity again = Robolectric.buildActivity(SecurityAccountActivity.class).setup().get();
        Screens.await(() -> Screens.text(again.findViewById(R.id.tv_email_pwd)).contains("@"));
        again.findViewById(R.id.lly_email_pwd).performClick();
        final Activity unbind = Robolectric.buildActivity(EmailPwdActivity.class, shadowOf(again).getNextStartedActivity())
                .setup().get();
        unbind.findViewById(R.id.tv_done).performClick();
        AlertDialog2 code = (AlertDialog2) ShadowDialog.getLatestDialog();
        code.getView().findViewById(R.id.btn_done).performClick();
        Screens.await(() -> Backend.smsCode(phone) != null);
        String sent = Backend.smsCode(phone);
        Backend.awaitQuiet();
        Screens.await(() -> true);
        code.dismiss();
        unbind.findViewById(R.id.tv_done).performClick();
        code = (AlertDialog2) ShadowDialog.getLatestDialog();
        code.getView().findViewById(R.id.btn_done).performClick();
        Backend.awaitQuiet();
        assertEquals("a reopened dialog asks for no second code", sent, Backend.smsCode(phone));
        ((EditText) code.getView().findViewById(R.id.editv_code)).setText(Backend.smsCode(phone));
        code.getConfirmButton().performClick();
        Screens.await(() -> "设置".equals(Screens.text(unbind.findViewById(R.id.tv_done))));
        assertEquals("", ((GsonResponseObject.GetBindingInfoResp) Screens.send(new GetBindingInfoRequest(phone))).email);

        security.findViewById(R.id.lly_lk_pwd).performClick();
        Activity password = Robolectric.buildActivity(LkPwdActivity.class, shadowOf(security).getNextStartedActivity())
                .setup().get();
        ShadowToast.reset();
        changePassword(password, "wrong99", "newpass9");
        assertEquals("原密码不正确", Screens.toast());
        ShadowToast.reset();
        changePassword(password, "pass1234", "newpass9");
        assertEquals("修改密码成功", Screens.toast());
        GsonResponseObject.LoginResp login = (GsonResponseObject.LoginResp) Screens.send(
                new LoginRequest(phone, "newpass9", "", "1", "railwifi"));
        assertFalse(TextUtils.isEmpty(login.token));
    }

    private static void changePassword(Activity screen, String oldPassword, String newPassword) {
        screen.findViewById(R.id.tv_done).performClick();
        AlertDialog2 change = (AlertDialog2) ShadowDialog.getLatestDialog();
        ((EditText) change.getView().findViewById(R.id.editv_phone)).setText(oldPassword);
        ((EditText) change.getView().findViewById(R.id.editv_code)).setText(newPassword);
        change.getConfirmButton().performClick();
    }
}
