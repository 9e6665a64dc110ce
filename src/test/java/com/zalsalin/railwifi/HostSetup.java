package com.zalsalin.railwifi;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.facebook.soloader.SoLoader;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * What a device does at process start and Robolectric does not: it creates the manifest's content providers before
 * the application, and chuck's provider (OkHttpManager's HTTP inspector) sets the address its interceptor writes to.
 * The JVM has no native libraries for SoLoader (Fresco, started by the map SDK) to unpack: its loading is a no-op.
 * The backend stand-in runs before any of the app's classes read their server (some keep it in a static final).
 * The event buses (static) deliver to the main thread as in a fresh process: Robolectric drops the main looper's
 * messages at a test's end, and a delivery pending then left a bus's main-thread poster waiting for ever; the screens
 * of earlier tests, never destroyed, no longer take events. The network receiver MainActivity registers (kept static)
 * is registered again with each test's application, and the network checks it scheduled are dropped. The answers to the
 * previous test's requests are awaited, and what its threads post to the main looper after Robolectric's reset is
 * dropped before the next test starts (run by the new test, it would lay out a closed screen while there is no
 * ActivityThread, or write a signed-in account of the previous test over the new test's).
 */
public class HostSetup implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Backend.start();
            Backend.awaitQuiet();
            ShadowPausedLooper.resetLoopers();
            ChuckContentProvider.TRANSACTION_URI = Uri.parse("content://com.zalsalin.railwifi.chuck.provider/transaction");
            SoLoader.setInTestMode();
            restartBus(de.greenrobot.event.EventBus.class);
            restartBus(org.greenrobot.eventbus.EventBus.class);
            Field wifi = WifiConnectReceiver.class.getDeclaredField("listener");
            wifi.setAccessible(true);
            wifi.set(null, null);
            ((ThreadPoolExecutor) field(WifiConnectReceiver.class, null, "scheduler")).getQueue().clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void restartBus(Class<?> bus) throws Exception {
        Object instance = field(bus, null, "defaultInstance");
        if (instance == null) {
            return;
        }
        Map<?, ?> subscribers = (Map<?, ?>) field(bus, instance, "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            if (subscriber instanceof Activity || subscriber instanceof Fragment) {
                bus.getMethod("unregister", Object.class).invoke(instance, subscriber);
            }
        }
        Object poster = field(bus, instance, "mainThreadPoster");
        Object queue = field(poster.getClass(), poster, "queue");
        Method poll = queue.getClass().getDeclaredMethod("poll");
        poll.setAccessible(true);
        while (poll.invoke(queue) != null) {
            continue;
        }
        Field active = poster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        active.set(poster, false);
    }

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
