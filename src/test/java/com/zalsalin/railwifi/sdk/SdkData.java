package com.zalsalin.railwifi.sdk;

import java.lang.reflect.Method;

/** Test data on the backend stand-in (loaded by the system class loader, as Backend starts it). */
final class SdkData {

    private SdkData() {
    }

    /** An account with a password, as if the user had registered before. */
    static void account(String phone, String password) throws Exception {
        Class<?> store = ClassLoader.getSystemClassLoader().loadClass("server.Store");
        Method hash = store.getDeclaredMethod("password", String.class);
        Method register = store.getDeclaredMethod("register", String.class, String.class);
        hash.setAccessible(true);
        register.setAccessible(true);
        register.invoke(null, phone, hash.invoke(null, password));
    }

    /** The user has collected the article, as the article screen's collect button does. */
    static void collect(String uid, String iid) throws Exception {
        Method toggle = ClassLoader.getSystemClassLoader().loadClass("server.SdkApi")
                .getDeclaredMethod("toggle", String.class, String.class, String.class, boolean.class);
        toggle.setAccessible(true);
        toggle.invoke(null, "collect", iid, uid, true);
    }
}
