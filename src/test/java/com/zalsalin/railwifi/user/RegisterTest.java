package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.UserRegisterActivity;
import com.zalsalin.railwifi.activity.securityaccount.UserInfoAfterRegister;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.GetCheckNoRequest;
import com.zalsalin.railwifi.utils.DaoManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Register with phone + SMS code; a wrong code is told; then the nickname and sex are completed. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aPhoneRegistersOnceWithItsCode() throws Exception {
        Screens.signOut();
        final String phone = "13955550004";
        final Activity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.editv_phone)).setText(phone);
        register.findViewById(R.id.btn_done).performClick();
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Backend.smsCode(phone) != null;
            }
        });
        String code = Backend.smsCode(phone);
        ((EditText) register.findViewById(R.id.editv_code)).setText(code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.btn_confrim).performClick();
        assertEquals("验证码有误", Screens.toast());

        ((EditText) register.findViewById(R.id.editv_code)).setText(code);
        register.findViewById(R.id.btn_confrim).performClick();
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return register.isFinishing();
            }
        });
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(UserInfoAfterRegister.class.getName(), next.getComponent().getClassName());
        Passenger user = Requester.getUserInfo();
        assertTrue(user.getIslogin());
        assertEquals(phone, user.getAccount());

        final Activity info = Robolectric.buildActivity(UserInfoAfterRegister.class, next).setup().get();
        ((EditText) info.findViewById(R.id.et_nick)).setText("小红");
        ((RadioButton) info.findViewById(R.id.rb_female)).setChecked(true);
        info.findViewById(R.id.btn_info_done).performClick();
        Screens.await(info::isFinishing);
        assertEquals("1", Requester.getUserInfo().getSex()); // female, as the personal centre reads it
    }

    /** The nickname the device's guest row holds (the train's temporary account leaves one) is the new account's. */
    @Test
    public void theGuestsNicknameGoesWithTheRegistration() throws Exception {
        final String phone = "13955558301";
        Screens.signOut();
        PassengerDao passengers = DaoManager.getDaoSession().getPassengerDao();
        Passenger guest = passengers.loadAll().get(0);
        guest.setNick_name("小明");
        passengers.update(guest);
        Screens.send(new GetCheckNoRequest("railwifi", phone, "1", ""));
        final Activity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.editv_phone)).setText(phone);
        ((EditText) register.findViewById(R.id.editv_code)).setText(Backend.smsCode(phone));
        register.findViewById(R.id.btn_confrim).performClick();
        Screens.await(register::isFinishing);
        assertTrue(Requester.getUserInfo().getIslogin());
        assertEquals("小明", Requester.getUserInfo().getNick_name());
    }
}
