/*
 * Converts between numeric IDs and IM account strings through LkIdEncryptUtils and logs each
 * conversion. A failed conversion is swallowed and a fallback value is returned.
 */
package com.talbevan.ttcloud.nim.utils;

import com.talbevan.ttcloud.nim.trans.LkIdEncryptUtils;
import com.talbevan.ttcloud.sdk.util.LogUtil;

// 1）提供方法传输前id,返回IM唯一标识account（String）;
// 2）提供方法传输IM标识account（String）,返回前id;
public class TransformIdUtils {
    public static long transToSourceId(String str) {
        // Stays -1 when decrypt throws.
        long r = -1;
        try {
            r = LkIdEncryptUtils.decrypt(str);
            LogUtil.i(TAG.TAG, "String "+str + "-----> long " + r);
        } catch (Exception e) {
        }
        return r;
    }

    public static String transToAccount(long l) {
        // Stays null when encrypt throws.
        String r = null;
        try {
            r = LkIdEncryptUtils.encrypt(l);
            LogUtil.i(TAG.TAG, "long "+l + "-----> String " + r);
        } catch (Exception e) {
        }
        return r;
    }

}
