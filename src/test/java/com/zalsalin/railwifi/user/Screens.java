package com.zalsalin.railwifi.user;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.utils.CryptoUtils;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Runs the main looper while the backend's answers come in, and reads the app's toasts (custom views). */
final class Screens {

    private Screens() {
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What MainActivity does at the start before any account request: fetch the server's public key. */
    static void publicKey() throws Exception {
        MainActivity.sendPubRsaRequest();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !CryptoUtils.getKey().isEmpty();
            }
        });
    }

    /** Sends a request of the app and returns its answer (the reply, or the LKException). */
    static Object send(BaseOKHttpRequest request) throws Exception {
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
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        return answer[0];
    }

    /** Waits until a toast shows and returns its text ("" if none shows). */
    static String toast() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : text(toast.getView());
    }

    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
