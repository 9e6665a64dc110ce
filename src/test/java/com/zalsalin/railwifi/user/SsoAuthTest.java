package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.sso.SSOAuthActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Another app asks for authorisation: a guest signs in on the screen (a wrong password is refused); a signed-in user authorises at once. */
@RunWith(RobolectricTestRunner.class)
public class SsoAuthTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    private static Intent ask(String appSecret) {
        return new Intent(RuntimeEnvironment.getApplication(), SSOAuthActivity.class).putExtra("appKey", "partner-key")
                .putExtra("appSecret", appSecret).putExtra("packageName", "com.example.partner").putExtra("state", "s-1");
    }

    @Test
    public void aGuestSignsInOnTheScreenAndAuthorises() throws Exception {
        Screens.signIn("13955550023");
        String token = Requester.getUserInfo().getToken();
        Screens.signOut();
        assertTrue(Robolectric.buildActivity(SSOAuthActivity.class, ask("")).setup().get().isFinishing());

        SSOAuthActivity auth = Robolectric.buildActivity(SSOAuthActivity.class, ask("partner-secret")).setup().get();
        auth.findViewById(R.id.login_lk_btn).performClick();
        ViewGroup form = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("13955550023");
        ((EditText) form.getChildAt(1)).setText("wrong-pass");
        form.getChildAt(2).performClick();
        assertEquals("账号或密码错误", Screens.toast());

        ((EditText) form.getChildAt(1)).setText("pass1234");
        form.getChildAt(2).performClick();
        TextView user = (TextView) auth.findViewById(R.id.user_name_tv);
        Screens.await(() -> user.getText().length() > 0);
        assertEquals("139*****023", user.getText().toString());
        auth.findViewById(R.id.login_btn).performClick();
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals(token, shadowOf(auth).getResultIntent().getStringExtra("lk_auth_param_token"));
    }

    @Test
    public void aSignedInUserAuthorisesWithItsToken() throws Exception {
        Screens.signIn("13955550024");
        SSOAuthActivity auth = Robolectric.buildActivity(SSOAuthActivity.class, ask("partner-secret")).setup().get();
        assertEquals("139*****024", ((TextView) auth.findViewById(R.id.user_name_tv)).getText().toString());
        ShadowToast.reset();
        auth.findViewById(R.id.login_btn).performClick();
        Screens.await(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals(Requester.getUserid(), shadowOf(auth).getResultIntent().getStringExtra("lk_auth_param_userid"));
    }
}
