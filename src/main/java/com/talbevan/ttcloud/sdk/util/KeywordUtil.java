/*
 * Highlights every occurrence of a keyword in a title. The keyword is escaped so regex
 * metacharacters match literally, compiled as a pattern, and each match in the original title gets
 * a ForegroundColorSpan in the given color.
 */
package com.talbevan.ttcloud.sdk.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeywordUtil {


    public static SpannableString matcherSearchTitle(int color, String title, String keyword) {
        // The span wraps the unescaped title, so match offsets line up with the displayed text.
        SpannableString spannableString = new SpannableString(title);
        keyword = escapeExprSpecialWord(keyword);
        title = escapeExprSpecialWord(title);
        // The quick contains test compares the escaped forms of both strings; an empty keyword
        // leaves the title unstyled.
        if (!TextUtils.isEmpty(keyword) && title.contains(keyword)) {
            // Any exception from compiling or matching is swallowed, and the title comes back
            // unstyled or partly styled.
            try {
                Pattern pattern = Pattern.compile(keyword);
                Matcher matcher = pattern.matcher(spannableString);
                // Matches are found left to right without overlapping, each getting its own span
                // object.
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {

            }

        }
        return spannableString;
    }

    /**
     * Prefixes each regex metacharacter with a backslash, for example "a.b" becoming a\.b; empty
     * or null input is returned as is.
     */
    public static String escapeExprSpecialWord(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // The backslash comes first so backslashes added for later characters are not escaped
            // a second time.
            String[] fbsArr = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String key : fbsArr) {
                if (keyword.contains(key)) {
                    keyword = keyword.replace(key, "\\" + key);
                }
            }
        }
        return keyword;
    }
}
