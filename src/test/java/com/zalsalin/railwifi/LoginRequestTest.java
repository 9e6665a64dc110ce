package com.zalsalin.railwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.request.GetCheckNoRequest;
import com.zalsalin.railwifi.network.request.LoginRequest;
import com.zalsalin.railwifi.network.request.UserRegisterRequester;
import com.zalsalin.railwifi.network.response.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registration and password sign-in against the backend stand-in, through the app's own request classes. */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        String phone = "13912340001";
        send(new GetCheckNoRequest("railwifi", phone, "1", ""));
        send(new UserRegisterRequester("railwifi", phone, "pass1234", Backend.smsCode(phone), "", "1", null, "", "", "",
                null, null, ""));

        Object wrong = send(new LoginRequest(phone, "wrong99", "", "1", "railwifi"));
        assertEquals("3", ((LKException) wrong).getJson().getString("crm_status"));

        GsonResponseObject.LoginResp right = (GsonResponseObject.LoginResp) send(
                new LoginRequest(phone, "pass1234", "", "1", "railwifi"));
        assertFalse(TextUtils.isEmpty(right.token));
    }

    /** Sends the request and runs the main looper until its answer (the reply or the error) arrives. */
    static Object send(BaseOKHttpRequest request) throws InterruptedException {
        final Object[] answer = new Object[1];
        request.sendRequest(new HttpResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                answer[0] = data;
            }

            @Override
            public void onException(LKException exception) {
                answer[0] = exception;
            }
        });
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer[0];
    }
}
