package com.zalsalin.railwifi.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;
import com.zalsalin.railwifi.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Runs the SDK's screens as a user would: starts them, types, and waits for the backend stand-in's answers. */
final class SdkScreens {

    private SdkScreens() {
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        idle(300);
        return activity;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    static void idle(int millis) throws Exception {
        for (int i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The text of the message dialog (ShutoutDialogUtils) on screen, or null. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.tv_content);
        return text == null ? null : text.getText().toString();
    }

    /** Signs in on the SDK's LoginActivity with the SMS code the stand-in logged. */
    static void signIn(final String phone) throws Exception {
        final LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_num, phone);
        login.findViewById(R.id.btn_code).performClick();
        waitFor(() -> Backend.smsCode(phone) != null);
        type(login, R.id.et_code, Backend.smsCode(phone));
        login.findViewById(R.id.btn_login1).performClick();
        waitFor(login::isFinishing);
    }
}
