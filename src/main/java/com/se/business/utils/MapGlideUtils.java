package com.se.business.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.se.semapsdk.utils.GlideCircleBorderTransform;

/**
 * Image loading of the map markers (Glide).
 */
public class MapGlideUtils {

    public static void loadImg(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadRadius(String url, ImageView imageView, float radiusDp) {
        loadRadius(url, imageView, radiusDp, 0);
    }

    /**
     * Centre-cropped with corners of radiusDp; placeholderRes (0 for none) shows while loading and on failure.
     */
    public static void loadRadius(String url, ImageView imageView, float radiusDp, int placeholderRes) {
        int radius = Math.max(1, (int) dp(imageView, radiusDp));
        RequestOptions options = RequestOptions.bitmapTransform(new com.bumptech.glide.load.MultiTransformation<>(
                new CenterCrop(), new RoundedCorners(radius)));
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /** A round picture with a border of borderDp in borderColor, paddingDp around it, on backgroundColor. */
    public static void loadRadiusColor(String url, ImageView imageView, float borderDp, String borderColor,
                                       int paddingDp, String backgroundColor) {
        loadCircle(url, imageView, borderDp, Color.parseColor(borderColor), paddingDp, Color.parseColor(backgroundColor));
    }

    /** As above with colour resources. */
    public static void loadRadiusColor(String url, ImageView imageView, float borderDp, int borderColorRes,
                                       int paddingDp, int backgroundColorRes) {
        loadCircle(url, imageView, borderDp, imageView.getResources().getColor(borderColorRes), paddingDp,
                imageView.getResources().getColor(backgroundColorRes));
    }

    private static void loadCircle(String url, ImageView imageView, float borderDp, int borderColor, int paddingDp,
                                   int backgroundColor) {
        int padding = (int) dp(imageView, paddingDp);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setBackgroundColor(backgroundColor);
        RequestOptions options = RequestOptions.bitmapTransform(new GlideCircleBorderTransform(dp(imageView, borderDp), borderColor))
                .placeholder(new ColorDrawable(backgroundColor));
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    private static float dp(ImageView imageView, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, imageView.getResources().getDisplayMetrics());
    }
}
