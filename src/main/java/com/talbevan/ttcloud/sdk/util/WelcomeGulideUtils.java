/*
 * Stores two string flags, whether the welcome guide was viewed and a version, in key-value
 * storage through TsdSPUtils, and decides from them whether the guide window should show. The
 * viewed flag is written as the text "true" or "false". isNeedShowGulideWindow reads both keys on
 * each call, and clear deletes them.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.util.TsdSPUtils;

import android.text.TextUtils;

public class WelcomeGulideUtils {

    private static final String ACACHE_VIEWED = "acache_viewed";
    private static final String ACACHE_VERSION = "acache_version";

    /**
     * Checked first; while false the window is never shown, whatever is stored.
     */
    private static boolean isShowWelcomeGulide = true;

    private static String getAcacheViewed() {
        return (String) TsdSPUtils.get(ContextHolder.getContext(),ACACHE_VIEWED, "");
    }

    public static void setAcacheViewed(boolean acacheViewed) {
        TsdSPUtils.put(ContextHolder.getContext(),ACACHE_VIEWED, acacheViewed?"true":"false");
    }

    private static String getAcacheVersion() {
        return (String) TsdSPUtils.get(ContextHolder.getContext(),ACACHE_VERSION, "");
    }

    public static void setAcacheVersion(String acacheVersion) {
        TsdSPUtils.put(ContextHolder.getContext(),ACACHE_VERSION, acacheVersion);
    }

    public static boolean isNeedShowGulideWindow() {
        // Short-circuit order matters: parseInt runs only once the viewed flag is "true" and the
        // version is non-empty. For example, viewed "true" with version "500" gives false, and
        // version "400" gives true. A non-numeric stored version makes parseInt throw
        // NumberFormatException.
        return isShowWelcomeGulide && (TextUtils.isEmpty(getAcacheViewed()) || !"true".equals(getAcacheViewed()) || TextUtils.isEmpty(getAcacheVersion()) || 464 > Integer.parseInt(getAcacheVersion()));
    }

    /**
     * After clear both keys read as empty, so the window shows again while the gate is true.
     */
    public static void clear(){
        try {
            TsdSPUtils.remove(ContextHolder.getContext(),ACACHE_VIEWED);
            TsdSPUtils.remove(ContextHolder.getContext(),ACACHE_VERSION);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
