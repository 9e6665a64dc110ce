package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.fragment.UserCenterFragment;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.GetCheckNoRequest;
import com.zalsalin.railwifi.network.request.UserRegisterRequester;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** The personal centre tab: a guest is sent to login for favourites; signed in, the header shows the account. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void guestIsSentToLoginAndSignedInSeesTheAccountHeader() throws Exception {
        Screens.signOut();
        String phone = "13955550005";
        Screens.send(new GetCheckNoRequest("railwifi", phone, "1", ""));
        Screens.send(new UserRegisterRequester("railwifi", phone, "pass1234", Backend.smsCode(phone), "", "1", null, "",
                "", "", null, null, ""));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        Screens.tapUserCentre(main);
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentByTag(UserCenterFragment.class.getName()) != null;
            }
        });
        UserCenterFragment centre = (UserCenterFragment) main.getSupportFragmentManager()
                .findFragmentByTag(UserCenterFragment.class.getName());
        centre.getView().findViewById(R.id.rlyt_fav).performClick();
        assertEquals("登录后才能查看我的收藏哦", Screens.toast());
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), toLogin.getComponent().getClassName());

        final Activity login = Robolectric.buildActivity(UserLoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.editv_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.editv_code)).setText("pass1234");
        login.findViewById(R.id.btn_confrim).performClick();
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        controller.pause().resume();
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.tv_user_name) != null;
            }
        });
        String nick = Requester.getUserInfo().getNick_name();
        assertTrue(nick.length() > 0);
        assertEquals(nick, ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
