package com.talbevan.ttcloud.sdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops repeated taps on the same view: check(id) is true when the last tap on id was under a
 * second ago.
 */
public class AntiShake {

    private static final Map<Object, Long> LAST = new HashMap<>();

    public static boolean check(Object id) {
        long now = System.currentTimeMillis();
        Long last = LAST.get(id);
        if (last != null && now - last < 1000) {
            return true;
        }
        LAST.put(id, now);
        return false;
    }
}
