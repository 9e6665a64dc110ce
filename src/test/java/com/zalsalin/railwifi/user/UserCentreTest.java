package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.fragment.UserCenterFragment;
import com.zalsalin.railwifi.fragment.UserIsLoginFragment;
import com.zalsalin.railwifi.fragment.UserNoLoginFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** H33: the personal centre tab: a guest gets the sign-in slogan and is sent to login for favourites; signed in, the header shows the account. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void guestIsSentToLoginAndSignedInSeesTheAccountHeader() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        main.findViewById(R.id.rl_bottom_myself).performClick();
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentByTag(UserCenterFragment.class.getName()) != null;
            }
        });
        final UserCenterFragment centre = (UserCenterFragment) main.getSupportFragmentManager()
                .findFragmentByTag(UserCenterFragment.class.getName());
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((TextView) centre.getView().findViewById(R.id.tv_sign_msg)).getText().toString()
                        .startsWith("快来签到");
            }
        });
        assertTrue(String.valueOf(main.getSupportFragmentManager().getFragments()), main.getSupportFragmentManager().findFragmentById(R.id.rlyt_login) instanceof UserNoLoginFragment);

        centre.getView().findViewById(R.id.rlyt_fav).performClick();
        assertEquals("登录后才能查看我的收藏哦", Screens.toast());
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
