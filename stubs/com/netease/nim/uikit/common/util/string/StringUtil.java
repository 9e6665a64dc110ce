// Stand-in for the NetEase NIM UIKit (never published): text length where a non-ASCII character counts twice
package com.netease.nim.uikit.common.util.string;

public class StringUtil {

    public static int counterChars(String str) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            count += str.charAt(i) < 0x80 ? 1 : 2;
        }
        return count;
    }
}
