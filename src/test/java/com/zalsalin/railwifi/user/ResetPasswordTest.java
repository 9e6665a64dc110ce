package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.dialog.AlertDialog2;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.GetCheckNoRequest;
import com.zalsalin.railwifi.network.request.UserRegisterRequester;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Forgot password on the login screen: SMS code to the bound phone, a new password, then signed in with it. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aCodeToTheBoundPhoneSetsANewPasswordAndSignsIn() throws Exception {
        final Activity login = loginFor("13955550003");
        login.findViewById(R.id.tv_bottom_right).performClick();
        assertEquals("请输入手机号或星轨号", Screens.toast());

        AlertDialog2 passwordDialog = newPasswordDialog(login, "13955550003");
        ShadowToast.reset();
        ((EditText) passwordDialog.getView().findViewById(R.id.editv_code)).setText("newpass2");
        passwordDialog.getConfirmButton().performClick();
        assertEquals("重置密码成功", Screens.toast());
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertTrue(Requester.getUserInfo().getIslogin());
    }

    /** The new-password dialog closed with 返回: the login screen's own password field signs in. */
    @Test
    public void aClosedNewPasswordDialogLeavesThePasswordLogin() throws Exception {
        final Activity login = loginFor("13955550030");
        newPasswordDialog(login, "13955550030").dismiss();

        ((EditText) login.findViewById(R.id.editv_code)).setText("oldpass1");
        assertTrue("登录 stays disabled", login.findViewById(R.id.btn_confrim).isEnabled());
        login.findViewById(R.id.btn_confrim).performClick();
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertTrue(Requester.getUserInfo().getIslogin());
    }

    /** A login screen, signed out, for the phone registered with the password oldpass1. */
    private static Activity loginFor(String phone) throws Exception {
        Screens.signOut();
        Screens.send(new GetCheckNoRequest("railwifi", phone, "1", ""));
        Screens.send(new UserRegisterRequester("railwifi", phone, "oldpass1", Backend.smsCode(phone), "", "1", null, "",
                "", "", null, null, ""));

        Screens.publicKey();
        return Robolectric.buildActivity(UserLoginActivity.class).setup().get();
    }

    /** The phone typed, 忘记密码 tapped and the code the backend sent confirmed: the new-password dialog. */
    private static AlertDialog2 newPasswordDialog(Activity login, final String phone) throws Exception {
        ((EditText) login.findViewById(R.id.editv_phone)).setText(phone);
        login.findViewById(R.id.tv_bottom_right).performClick();
        final AlertDialog2 codeDialog = latestDialog(null);
        codeDialog.getView().findViewById(R.id.btn_done).performClick();
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Backend.smsCode(phone) != null;
            }
        });
        ((EditText) codeDialog.getView().findViewById(R.id.editv_code)).setText(Backend.smsCode(phone));
        codeDialog.getConfirmButton().performClick();
        return latestDialog(codeDialog);
    }

    private static AlertDialog2 latestDialog(final Object before) throws Exception {
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog2 && ShadowDialog.getLatestDialog() != before;
            }
        });
        return (AlertDialog2) ShadowDialog.getLatestDialog();
    }
}
