package com.zalsalin.railwifi.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;

import com.lzy.okgo.model.Response;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;
import com.zalsalin.railwifi.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import ai.talbevan.data.entity.LoginEntityNew;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

/** Runs the SDK's screens as a user would: starts them, types, and waits for the backend stand-in's answers. */
final class SdkScreens {

    private SdkScreens() {
    }

    private static Application started;

    static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (started != app) {
            // as on a device: the manifest's content providers (utilcode's starts its library) start with the app
            started = app;
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        }
        rearmTaps();
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        idle(300);
        return activity;
    }

    /**
     * ButterKnife takes the next tap once a main-looper post re-arms it; a post that an earlier test left queued is
     * dropped with that test's looper, which would leave every later tap in this JVM ignored.
     */
    private static void rearmTaps() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view; the main looper runs after it (ButterKnife takes the next tap only then). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /** As waitFor, with the main looper's clock going on (for screens that load on delayed posts). */
    static void waitTicking(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Waits until the app starts the screen (from any activity or its context); returns its intent. */
    static Intent started(Class<? extends Activity> screen) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Application app = RuntimeEnvironment.getApplication();
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps where a user would: the row or bubble around the view that takes the tap. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first view of the type under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void idle(int millis) throws Exception {
        for (int i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The view under root (a list item's row included) whose TextView shows the text, or null. */
    static TextView shown(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The web view under root (an AgentWeb page), or null. */
    static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the latest toast, a plain one or ToastUtil's tip (a toast with a TextView of its own). */
    static String tip() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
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
        click(login, R.id.btn_code);
        waitFor(() -> Backend.smsCode(phone) != null);
        type(login, R.id.et_code, Backend.smsCode(phone));
        click(login, R.id.btn_login1);
        waitFor(login::isFinishing);
    }

    /** Signs in through the SDK's own quick login (ApiConnection, as LoginActivity's presenter calls it), without the screen. */
    static void quickSignIn(final String phone) throws Exception {
        final boolean[] done = new boolean[1];
        ApiConnection.getCaptcha(phone, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        done[0] = false;
        ApiConnection.loginQuick(ApiConnection.LoginType.QUICK_LOGIN, phone, Backend.smsCode(phone),
                new JsonCallback<LzyResponse<LoginEntityNew>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<LoginEntityNew>> response) {
                        done[0] = true;
                    }
                });
        waitFor(() -> done[0]);
    }
}
