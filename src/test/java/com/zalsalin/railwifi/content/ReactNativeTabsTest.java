package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.facebook.react.bridge.Callback;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.fragment.CityCircleFragment;
import com.zalsalin.railwifi.fragment.ReactNativieFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The two React Native tabs show their JS components and tell the JS side of a tab switch; a login asked for by the JS side opens the login screen and answers the JS callback. */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeTabsTest {

    @Test
    public void theJsLoginRequestOpensTheLoginScreenAndAnswersTheJsSide() throws Exception {
        assertTrue(tab(new ReactNativieFragment(), null).startsWith("[TrainTimeLineRoot]"));
        final String[] answer = new String[1];
        assertTrue(tab(new CityCircleFragment(), new Callback() {
            @Override
            public void invoke(Object... args) {
                answer[0] = String.valueOf(args[0]);
            }
        }).startsWith("[CityCircleLineRoot]"));
        assertEquals("{\"result\":\"0\"}", answer[0]);
    }

    @Test
    public void aLoginAnsweredAfterTheTabWasRebuiltReachesTheJsSide() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CityCircleFragment()).commitNow();
        Screens.run(500);
        final String[] answer = new String[1];
        EventBus.getDefault().post(new Callback() {
            @Override
            public void invoke(Object... args) {
                answer[0] = String.valueOf(args[0]);
            }
        });
        Screens.run(200);
        int request = shadowOf(host.get()).getNextStartedActivityForResult().requestCode;
        host.recreate();
        Screens.run(200);
        Method result = FragmentActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(host.get(), request, Activity.RESULT_CANCELED, null);
        assertEquals("{\"result\":\"0\"}", answer[0]);
        host.pause().stop().destroy();
    }

    /** Shows the tab as the main screen does, lets the JS side ask for a login, and cancels it. */
    private static String tab(Fragment fragment, Callback js) throws InterruptedException {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Screens.run(500);
        String shown = Screens.texts(fragment.getView());
        host.get().getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("ReactNative");
        assertEquals("RCTDeviceEventEmitter.emit[LKZalsalinClick, false]", events.get(events.size() - 1).msg);
        if (js != null) {
            EventBus.getDefault().post(js);
            Screens.run(200);
            Intent login = shadowOf(host.get()).getNextStartedActivityForResult().intent;
            assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
            shadowOf(host.get()).receiveResult(login, Activity.RESULT_CANCELED, null);
            Screens.run(200);
        }
        host.pause().stop().destroy();
        return shown;
    }
}
