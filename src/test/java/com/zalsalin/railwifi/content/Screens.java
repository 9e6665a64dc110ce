package com.zalsalin.railwifi.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalin.push.common.tools.Info;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.DaoManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;


/** Starts the content screens as their callers do and runs the main looper while the backend stand-in answers. */
final class Screens {

    private Screens() {
    }

    static Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /**
     * A guest off the train, as at the device's start: the app's database and the train state outlive a test in this
     * JVM, so the Passenger table goes back to the device's guest row (as UserLoginManager.initDataBase writes it) and
     * the train's base info is dropped (as NetworkStateTask.leaveRailwifi drops it, without its event to old screens).
     */
    static void guest() throws Exception {
        PassengerDao dao = DaoManager.getDaoSession().getPassengerDao();
        dao.deleteAll();
        dao.insert(new Passenger(null, null, Info.getDevId(MainApplication.getAppContext()).substring(12, 23), null,
                null, null, null, null, null, null, null, false, false, null, 0.0, 0.0, false, null, null, null, null,
                null));
        Field info = WifiConnectReceiver.class.getDeclaredField("railwifiInfo");
        info.setAccessible(true);
        info.set(null, null);
        WifiConnectReceiver.setConnectedSsid("");
    }

    /** Signs in on the app's login screen with the phone and its SMS code (a new phone is registered on the way). */
    static void signIn(String phone) throws Exception {
        Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_bottom_left).performClick();
        ((EditText) login.findViewById(R.id.editv_phone)).setText(phone);
        login.findViewById(R.id.btn_done).performClick();
        run(1000);
        ((EditText) login.findViewById(R.id.editv_code)).setText(Backend.smsCode(phone));
        login.findViewById(R.id.btn_confrim).performClick();
        run(2000);
    }

    /** Nothing watched yet (the play records outlive a test in this JVM). */
    static void noHistory() {
        DaoManager.getDaoSession().getPlayHistoryDao().deleteAll();
    }

    /** The device is on a Wi-Fi network (Robolectric's default network is mobile data). */
    static void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Every media address plays (10 minutes long) on the device's media player. */
    static void mediaPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(600000, 0);
            }
        });
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        run(1500);
        return activity;
    }

    /** Watches the movie for a few seconds on Wi-Fi, then leaves its screen (which keeps the play record). */
    static void watchMovie(String mediaId) throws InterruptedException {
        onWifi();
        ActivityController<MovieDetailActivity> movie = Robolectric.buildActivity(MovieDetailActivity.class,
                intent(MovieDetailActivity.class, "mediaid", mediaId)).setup();
        run(4000);
        movie.pause().stop();
    }

    /** Runs the main looper over the given milliseconds of the app's clock, with real time for the answers. */
    static void run(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The texts of the visible text views under the view, each in brackets. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The visible text view showing exactly the text, or null. */
    static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list item at the position, as a finger on it does. */
    static void tapItem(AdapterView<?> list, int position) throws InterruptedException {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        run(500);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
