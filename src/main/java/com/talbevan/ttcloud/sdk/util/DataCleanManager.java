package com.talbevan.ttcloud.sdk.util;

import java.io.File;
import java.util.Locale;

/**
 * Size of a cache folder as text in megabytes ("0.00M" when empty).
 */
public class DataCleanManager {

    public static String getCacheSize(File file) {
        return String.format(Locale.US, "%.2fM", folderSize(file) / 1024.0 / 1024.0);
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
