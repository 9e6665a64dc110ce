/*
 * Reports whether primary external storage is mounted and, when it is, its free bytes; otherwise
 * getFreeSpace returns 0.
 */
package com.talbevan.ttcloud.sdk.util;

import android.os.Environment;

import java.io.File;

public class SDCardUtils {

    public static long getFreeSpace() {
        if (!isSDCardAvailable()) {
            return 0;
        }

        File sdcardDir = Environment.getExternalStorageDirectory();
        return sdcardDir.getFreeSpace();
    }

    public static boolean isSDCardAvailable() {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }
}
