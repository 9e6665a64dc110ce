package com.zalsalin.railwifi.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.network.request.GetCheckNoRequest;
import com.zalsalin.railwifi.network.request.UserRegisterRequester;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.CryptoUtils;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.UserLoginManager;
import com.zalsalin.railwifi.sql.LocalPraiseManager;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.push.common.tools.Info;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the main looper while the backend's answers come in, and reads the app's toasts (custom views). */
final class Screens {

    private Screens() {
    }

    /** Runs the main looper, its clock going with the real one (so views get laid out), until done or 5 s. */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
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

    /**
     * Nobody signed in: the account row goes back to the device's guest row. Singletons keep the database file of the
     * test that first used them while other code (StoreUpUtils) opens this test's file: as in a new process, they are
     * pointed at this test's file first.
     */
    static void signOut() throws Exception {
        set(null, DaoManager.class, "database", null);
        set(null, DaoManager.class, "session", null);
        set(null, LocalPraiseManager.class, "sInstance", null);
        set(UserLoginManager.getInstance(), UserLoginManager.class, "mAppContext", MainApplication.getAppInstance());
        PassengerDao dao = DaoManager.getDaoSession().getPassengerDao();
        dao.deleteAll();
        dao.insert(new Passenger(null, null, Info.getDevId(MainApplication.getAppContext()).substring(12, 23), null,
                null, null, null, null, null, null, null, false, false, null, 0.0, 0.0, false, null, null, null, null,
                null));
    }

    private static void set(Object owner, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /** Registers the phone (password pass1234) and signs in with it on the login screen, as a user does. */
    static void signIn(String phone) throws Exception {
        signOut();
        send(new GetCheckNoRequest("railwifi", phone, "1", ""));
        send(new UserRegisterRequester("railwifi", phone, "pass1234", Backend.smsCode(phone), "", "1", null, "", "", "",
                null, null, ""));
        final Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editv_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.editv_code)).setText("pass1234");
        login.findViewById(R.id.btn_confrim).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    /**
     * Taps the personal centre tab of the bottom bar. BaseActivity's double-tap guard keeps the last tap time in a static
     * while the clock starts anew with each test, so a tap of an earlier test can swallow this one: the guard is reset.
     */
    static void tapUserCentre(MainActivity main) throws Exception {
        Field last = Class.forName("com.zalsalin.railwifi.activity.BaseActivity").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        main.findViewById(R.id.rl_bottom_myself).performClick();
    }

    /**
     * Puts the phone on the train's Wi-Fi (an address in the train's network: the base info names a train) or on mobile
     * data off it (what the app does when the Wi-Fi goes: NetworkStateTask.leaveRailwifi). The state is static, so each
     * test sets the one it needs.
     */
    static void onTrain(final boolean on) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE,
                on ? 0 : TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        wifiAddress("192.168.191.23");
        if (on) {
            WifiConnectReceiver.sendBaseInfoRequest();
        } else {
            Method leave = Class.forName("com.zalsalin.railwifi.receiver.NetworkStateTask").getDeclaredMethod("leaveRailwifi");
            leave.setAccessible(true);
            leave.invoke(null);
        }
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return WifiConnectReceiver.getTrainNum().isEmpty() != on;
            }
        });
    }

    /** The address the Wi-Fi gave the phone (the stand-in's train network is 192.168.191.0/24). */
    static void wifiAddress(String address) throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName(address));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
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
