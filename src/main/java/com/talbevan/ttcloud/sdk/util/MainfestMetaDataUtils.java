/*
 * Reads string values from the app's manifest meta-data and checks whether given packages are
 * installed, using the context from ContextHolder.
 */
package com.talbevan.ttcloud.sdk.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class MainfestMetaDataUtils {
    public static String getMetaDataVaule(String metaData) {
        // An absent key makes getString return null; an exception, such as a null meta-data
        // bundle, leaves the value as "".
        String value = "";
        try {
            ApplicationInfo appInfo = ContextHolder.getContext().getPackageManager().getApplicationInfo(
                    ContextHolder.getContext().getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(metaData);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return value;

    }

    /**
     * app是否存在此包名
     */
    public static boolean isPackageAvailable(String packageName){
        // Flag 0 requests basic package info only; the list is scanned linearly for an exact
        // package-name match.
        List<PackageInfo> packages = ContextHolder.getContext().getPackageManager()
                .getInstalledPackages(0);
        if (packages == null) return false;
        for (int index= 0;index<packages.size();index++) {
            if (packages.get(index).packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks one fixed package name through isPackageAvailable.
     */
    public static boolean isQQAvailable(){
        return isPackageAvailable("com.tencent.mobileqq");
    }

    /**
     * Checks another fixed package name the same way.
     */
    public static boolean isWXAvailable(){
        return isPackageAvailable("com.tencent.mm");
    }
}
