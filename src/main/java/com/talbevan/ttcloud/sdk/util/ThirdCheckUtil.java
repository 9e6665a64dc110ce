package com.talbevan.ttcloud.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether WeChat or QQ is installed.
 */
public class ThirdCheckUtil {

    public static boolean isWXInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
