/*
 * Wraps one app-private SharedPreferences file named "zalsalin_push" behind static overloaded
 * getters and setters for int, long, Boolean and String values. The preferences object and a
 * single Editor are created lazily on first use and then shared by every call, so the Context only
 * matters the first time. Each setter writes one key and commits it synchronously.
 */
package com.zalsalin.push.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @ClassName: SpHelper
 * @Description: SharedPreferences 封装类
 *
 */
public class SpHelper {
    private static final String SP_NAME = "zalsalin_push";
    private static SharedPreferences sharedPreferences = null; 
    private static SharedPreferences.Editor editor = null;
    
    /**
     * Cached after the first call, so later context arguments are ignored and every caller shares
     * the one "zalsalin_push" preferences file.
     */
    private static SharedPreferences getSharedPreferencesObject(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }
    
    /**
     * The one cached Editor is reused by all setters, and each setter commits its put right away.
     */
    private static SharedPreferences.Editor getEditorObject(Context context) {
        if (editor == null) {
            editor = getSharedPreferencesObject(context).edit();
        }
        return editor;
    }
    
    public static int getSharedPreferences(Context context, String name, int defaultValue){
        return getSharedPreferencesObject(context).getInt(name, defaultValue);
    }
    
    public static long getSharedPreferences(Context context, String name, long defaultValue){
        return getSharedPreferencesObject(context).getLong(name, defaultValue); 
    }
    
    /**
     * A null defaultValue is unboxed to boolean here and throws NullPointerException.
     */
    public static Boolean getSharedPreferences(Context context, String name, Boolean defaultValue){
        return getSharedPreferencesObject(context).getBoolean(name, defaultValue); 
    }
    
    public static String getSharedPreferences(Context context, String name, String defaultValue){
        return getSharedPreferencesObject(context).getString(name, defaultValue);
    }
    
    public static void setEditor(Context context, String name, int value){
        getEditorObject(context).putInt(name, value).commit();
    }
    
    public static void setEditor(Context context, String name, long value){
        getEditorObject(context).putLong(name, value).commit();
    }
    
    /**
     * A null value is unboxed for putBoolean and throws NullPointerException before anything is
     * written.
     */
    public static void setEditor(Context context, String name, Boolean value){
        getEditorObject(context).putBoolean(name, value).commit();
    }
    
    public static void setEditor(Context context, String name, String value){
        getEditorObject(context).putString(name, value).commit();
    }

}
