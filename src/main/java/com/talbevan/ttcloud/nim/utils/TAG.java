/*
 * Shared log tag for the IM-related log calls.
 */
package com.talbevan.ttcloud.nim.utils;

/**
 * IM 相关日志标签
 */
public final class TAG {
    public static final String TAG = "LK_IM";

}
