package com.talbevan.ttcloud.sdk.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talbevan.ttcloud.sdk.banner.loader.ImageLoader;

/**
 * Banner pictures through Glide.
 */
public class BannerGlideImageloader implements ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
