/*
 * Shortens strings longer than a limit to that many leading characters plus "..."; null and short
 * strings come back unchanged.
 */
package com.talbevan.ttcloud.sdk.util;

public class MyStringUtils {

    private static final int DEFAULT_SIZE = 8;

    /**
     * "abcdefghij" with maxLength 8 gives "abcdefgh..."; a negative maxLength makes substring
     * throw.
     */
    public static String ellipsis(String text, int maxLength) {
        if (text != null && text.length() > maxLength) {
            String sub = text.substring(0, maxLength);
            text = new StringBuilder(sub).append("...").toString();
        }
        return text;
    }

    /**
     * Same as ellipsis(text, 8).
     */
    public static String ellipsis(String text) {
        if (text != null && text.length() > DEFAULT_SIZE) {
            String sub = text.substring(0, DEFAULT_SIZE);
            text = new StringBuilder(sub).append("...").toString();
        }
        return text;
    }

}
