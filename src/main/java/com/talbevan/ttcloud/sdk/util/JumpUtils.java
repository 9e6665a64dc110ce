/*
 * Opens the image pager screen for a single image URL, then plays a bottom-entry transition.
 */
package com.talbevan.ttcloud.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.view.activity.ImageViewPagerActivity;

import java.util.ArrayList;

public class JumpUtils {

    /**
     * 显示单张图片
     *
     * @param url      图片地址
     * @param activity 上下文
     */
    public static void jumpImageViewPagerActivity(String url, Activity activity) {
        // An empty or null URL or a null activity does nothing.
        if (!TextUtils.isEmpty(url) && activity != null) {
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(url);
            Intent intent = new Intent();
            intent.setClass(activity, ImageViewPagerActivity.class);
            // The pager receives a one-element list under "mImageUrls" and the start index 0 under
            // "position".
            intent.putExtra("mImageUrls", imageUrls);
            intent.putExtra("position", 0);
            activity.startActivity(intent);
            // Called right after startActivity so the transition applies to this launch.
            TransitionUtils.bottomEntry(activity);
        }
    }
}
