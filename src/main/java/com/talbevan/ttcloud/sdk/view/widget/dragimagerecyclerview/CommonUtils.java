/*
 * Static shortcuts that read dimension, color and drawable resources by id through the context
 * from App.getContext(), so callers need no Context; getPixelById returns a rounded pixel size
 * while getDimension keeps the raw float.
 */
package com.talbevan.ttcloud.sdk.view.widget.dragimagerecyclerview;

import android.graphics.drawable.Drawable;

import com.talbevan.ttcloud.App;

/**
 * 工具类
 *
 */

public class CommonUtils {

    public static int getPixelById(int id) {
        return App.getContext().getResources().getDimensionPixelSize(id);
    }

    public static float getDimension(int id) {
        return App.getContext().getResources().getDimension(id);
    }

    public static int getColor(int id) {
        return App.getContext().getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return App.getContext().getResources().getDrawable(id);
    }
}
