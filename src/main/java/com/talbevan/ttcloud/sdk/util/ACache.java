package com.talbevan.ttcloud.sdk.util;

import android.content.Context;

import java.io.File;

/**
 * The SDK's name for the data layer's file cache; both share the same files.
 */
public class ACache extends ai.talbevan.data.util.ACache {

    private ACache(File dir) {
        super(dir);
    }

    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }
}
