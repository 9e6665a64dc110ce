package com.zalsalin.railwifi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The backend stand-in (stubs/server) for tests and the start command: started once per JVM, from the system class
 * loader (Robolectric's sandboxes load classes again), and set as the app's server before the app's classes load.
 */
public final class Backend {

    private Backend() {
    }

    public static synchronized void start() throws Exception {
        if (System.getProperty("railwifi.server", "").isEmpty()) {
            int port = (Integer) server().getMethod("start", int.class).invoke(null, 0);
            System.setProperty("railwifi.server", "http://127.0.0.1:" + port);
            int push = (Integer) ClassLoader.getSystemClassLoader().loadClass("server.PushServer").getMethod("start", int.class).invoke(null, 0);
            System.setProperty("railwifi.push", "127.0.0.1:" + push);
        }
    }

    /**
     * Waits (at most 3 s) until the stand-in has answered nothing for 200 ms (a long poll held open does not count),
     * so that what an earlier test asked for has come back to the app before the next test starts.
     */
    public static void awaitQuiet() throws Exception {
        Field field = server().getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
        long deadline = System.currentTimeMillis() + 3000;
        long quietSince = System.currentTimeMillis();
        long answered = executor.getCompletedTaskCount();
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 200) {
            Thread.sleep(10);
            if (executor.getCompletedTaskCount() != answered) {
                answered = executor.getCompletedTaskCount();
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /** The SMS code the stand-in wrote to its log for the phone (it sends no SMS). */
    @SuppressWarnings("unchecked")
    public static String smsCode(String phone) throws Exception {
        Field codes = ClassLoader.getSystemClassLoader().loadClass("server.Store").getDeclaredField("codes");
        codes.setAccessible(true);
        Map<String, String> map = (Map<String, String>) codes.get(null);
        synchronized (map) {
            return map.get(phone);
        }
    }

    /** What the stand-in keeps of one kind for one owner (likes of "21/p1", statistics "uploads"), as JSON text. */
    public static String records(String kind, String owner) throws Exception {
        Method records = ClassLoader.getSystemClassLoader().loadClass("server.Store")
                .getDeclaredMethod("records", String.class, String.class);
        records.setAccessible(true);
        return String.valueOf(records.invoke(null, kind, owner));
    }

    private static Class<?> server() throws ClassNotFoundException {
        return ClassLoader.getSystemClassLoader().loadClass("server.BackendServer");
    }
}
