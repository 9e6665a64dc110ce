// Stand-in for the map engine's core TextUtils (no renderer here).
package com.se.core.utils;

public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
