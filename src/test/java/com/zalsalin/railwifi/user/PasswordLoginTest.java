package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.GetCheckNoRequest;
import com.zalsalin.railwifi.network.request.UserRegisterRequester;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Sign in with account + password on the login screen; a wrong password is told, the right one signs in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void wrongPasswordIsToldAndTheRightOneSignsIn() throws Exception {
        Screens.signOut();
        String phone = "13955550001";
        Screens.send(new GetCheckNoRequest("railwifi", phone, "1", ""));
        Screens.send(new UserRegisterRequester("railwifi", phone, "pass1234", Backend.smsCode(phone), "", "1", null, "",
                "", "", null, null, ""));

        final Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editv_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.editv_code)).setText("wrong99");
        login.findViewById(R.id.btn_confrim).performClick();
        assertEquals("原密码不正确", Screens.toast());

        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.editv_code)).setText("pass1234");
        login.findViewById(R.id.btn_confrim).performClick();
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Passenger user = Requester.getUserInfo();
        assertTrue(login.isFinishing());
        assertTrue(user.getIslogin());
        assertEquals(phone, user.getBinding_phone());
    }
}
