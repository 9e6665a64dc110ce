package com.talbevan.ttcloud.sdk.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner picture into its ImageView.
 */
public interface ImageLoader {
    void displayImage(Context context, Object path, ImageView imageView);
}
