/*
 * Applies the bottom slide-in and slide-out animations used for the comment popup. Each method
 * must be called right after startActivity or finish on that activity for the override to take
 * effect.
 */
package com.talbevan.ttcloud.sdk.util;

import android.app.Activity;

import com.talbevan.ttcloud.sdk.R;

/**
 * <p>
 * 过度动效
 */

public class TransitionUtils {

    /**
     * 评论弹框进入
     */
    public static void bottomEntry(Activity mActivity){
        mActivity.overridePendingTransition(R.anim.tsd_comment_bottom_in, 0);
    }


    /**
     * 评论弹框结束
     */
    public  static void bottomExit(Activity mActivity){
        mActivity.overridePendingTransition(0, R.anim.tsd_comment_bottom_out);
    }
}
