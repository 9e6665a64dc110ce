package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.activity.securityaccount.UserInfoAfterRegister;
import com.zalsalin.railwifi.network.Requester;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Sign in with phone + SMS code; an unknown phone is registered on the way and offered the points for completing the profile; a wrong code is told. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aNewPhoneSignsInWithItsCodeAndIsRegistered() throws Exception {
        Screens.signOut();
        final String phone = "13955550002";
        final Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_bottom_left).performClick();
        ((EditText) login.findViewById(R.id.editv_phone)).setText(phone);
        assertTrue(login.findViewById(R.id.btn_done).isEnabled());
        login.findViewById(R.id.btn_done).performClick();
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Backend.smsCode(phone) != null;
            }
        });
        String code = Backend.smsCode(phone);

        ((EditText) login.findViewById(R.id.editv_code)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_confrim).performClick();
        assertEquals("验证码有误", Screens.toast());

        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.editv_code)).setText(code);
        login.findViewById(R.id.btn_confrim).performClick();
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UserInfoAfterRegister.class.getName(), next.getComponent().getClassName());
        assertEquals("20", next.getStringExtra("score"));
        assertTrue(Requester.getUserInfo().getIslogin());
    }
}
