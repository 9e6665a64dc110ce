/*
 * Text helpers for search results. highlightText colours every case-insensitive occurrence of
 * target in text, and checkNull maps null to an empty string.
 */
package com.talbevan.ttcloud.sdk.util;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.talbevan.ttcloud.sdk.R;
import com.se.semapsdk.LKMap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 高亮显示TextView
 */

public final class TextUtil {

    private TextUtil() {
    }

    public static SpannableString highlightText(String text, String target) {
        SpannableString spannableString = new SpannableString(text);
        // Pattern.quote makes target match literally, so characters such as '.' or '(' in a search
        // term match themselves. Both sides are lowercased so that offsets found in the lowercase
        // copy are applied to the original text.
        Pattern p = Pattern.compile(Pattern.quote(target.toLowerCase()));
        Matcher m = p.matcher(text.toLowerCase());
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // Each match needs its own span object, because setting one span instance again only
            // moves it. The colour is resolved through the application context, so no Activity is
            // needed.
            spannableString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(LKMap.getApplicationContext(), R.color.col_41C364)),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static String checkNull(String key){
        return key == null?"":key;
    }
}
