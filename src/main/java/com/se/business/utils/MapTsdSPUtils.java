package com.se.business.utils;

import android.content.Context;

import ai.talbevan.data.util.TsdSPUtils;

/**
 * The map module's view of the SDK's preferences (file tsd_pre_info), where the login data is kept.
 */
public class MapTsdSPUtils {

    public static Object get(Context context, String key, Object defaultObject) {
        return TsdSPUtils.get(context, key, defaultObject);
    }
}
