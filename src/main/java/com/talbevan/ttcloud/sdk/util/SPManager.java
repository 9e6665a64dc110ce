/*
 * Static getters and setters for app settings, each bound to one constant key. Most values go
 * through TsdSPUtils with ContextHolder's context. Each getter passes a default as the third
 * argument and casts the returned Object to String or int. The column-refresh flag alone lives in
 * ACache with a lifetime. Most string setters return early on null or empty input, so a blank
 * value does not overwrite a stored one.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.util.ACache;
import ai.talbevan.data.util.TsdSPUtils;

import android.text.TextUtils;

public class SPManager {

    /**
     * These strings are the persisted keys, so changing one makes values saved under the old
     * string unreachable.
     */
    private static final String PRE_UCLOUD_DOMAIN = "pre_ucloud_domain";
    private static final String PRE_COLUMN_REFRESH = "pre_column_refresh";
    private static final String PRE_KEY_NAME = "key_name";
    private static final String PRE_KEY_MAP_LONG_PRESS_TIP_NUM = "pre_key_map_long_press_tip_num";
    private static final String PRE_CHAOQING_API_KEY = "chaoqing_api_key";
    private static final String PRE_CHAOQING_API_SECRET = "chaoqing_api_secret";
    private static final String PRE_IMG_BUCKET = "img_bucket";
    private static final String PRE_IMG_YT_BUCKET = "img_yt_bucket";
    private static final String PRE_VIDEO_BUCKET = "video_bucket";
    private static final String PRE_VIDEO_CODE_PATTEN_NAME = "video_code_patten_name";
    private static final String PRE_VIDEO_CODE_PATTEN_NAME_S = "video_code_patten_name_s";
    private static final String PRE_VIDEO_CODE_PATTEN_NAME_Z = "video_code_patten_name_z";
    private static final String PRE_VIDEO_CODE_PATTEN_NAME_H = "video_code_patten_name_h";
    /**
     * The stored key begins with video_code_ even though the constant is named for a callback URL.
     */
    private static final String PRE_VIDEO_CALLBACK_URL = "video_code_callback_url";
    private static final String PRE_CURRENT_UPLOAD_TYPE = "current_upload_type";
    private static final String PRE_TEMP_USER_ID = "pre_temp_user_id";

    public static void saveUcloudDomain(String name) {
        if(TextUtils.isEmpty(name)) return;
        // The value is stored with a leading dot, e.g. "abc" becomes ".abc", and getUcloudDomain
        // returns that dotted form.
        TsdSPUtils.put(ContextHolder.getContext(), PRE_UCLOUD_DOMAIN, "." + name);
    }

    public static String getUcloudDomain() {
        return (String) TsdSPUtils.get(ContextHolder.getContext(), PRE_UCLOUD_DOMAIN, "");
    }

    public static void saveColumnRefreshFlag() {
        // Writes a marker with an ACache lifetime of 30 * 60 = 1800 seconds, which isNeedRefresh
        // checks for.
        ACache.get(ContextHolder.getContext()).put(PRE_COLUMN_REFRESH, "refresh", 30 * 60);
    }

    /**
     * Returns true when no marker string comes back, i.e. it was never saved or its 1800-second
     * lifetime has passed.
     */
    public static boolean isNeedRefresh() {
        String data = ACache.get(ContextHolder.getContext()).getAsString(PRE_COLUMN_REFRESH);
        if (TextUtils.isEmpty(data))
            return true;
        return false;
    }

    public static void saveChQKey(String key) {
        if(TextUtils.isEmpty(key)) return;
        TsdSPUtils.put(ContextHolder.getContext(), PRE_CHAOQING_API_KEY, key);
    }

    public static String getChQKey() {
        return (String) TsdSPUtils.get(ContextHolder.getContext(), PRE_CHAOQING_API_KEY, "");
    }

    public static void saveChQSecret(String secret) {
        if(TextUtils.isEmpty(secret)) return;
        TsdSPUtils.put(ContextHolder.getContext(), PRE_CHAOQING_API_SECRET, secret);
    }

    public static String getChQSecret() {
        return (String) TsdSPUtils.get(ContextHolder.getContext(), PRE_CHAOQING_API_SECRET, "");
    }

    public static void saveMapPressTipNum(int num) {
        TsdSPUtils.put(ContextHolder.getContext(), PRE_KEY_MAP_LONG_PRESS_TIP_NUM, num);
    }

    public static int getMapPressTipNum() {
        // The (int) cast unboxes an Integer, so a value stored under this key as another type
        // throws ClassCastException.
        return (int) TsdSPUtils.get(ContextHolder.getContext(), PRE_KEY_MAP_LONG_PRESS_TIP_NUM, 0);
    }

    public static void saveImgBucket(String bucket) {
        if(TextUtils.isEmpty(bucket)) return;
        TsdSPUtils.put(ContextHolder.getContext(), PRE_IMG_BUCKET, bucket);
    }

    public static String getImgBucket() {
        // "img-ugc" is the default passed in case saveImgBucket has stored nothing yet.
        return (String) TsdSPUtils.get(ContextHolder.getContext(), PRE_IMG_BUCKET, "img-ugc");
    }

    public static void saveImgYtBucket(String bucket) {
        if(TextUtils.isEmpty(bucket)) return;
        TsdSPUtils.put(ContextHolder.getContext(), PRE_IMG_YT_BUCKET, bucket);
    }

    public static String getImgYtBucket() {
        // This default, "img-ugc-yt", is separate from the plain image bucket's default.
        return (String) TsdSPUtils.get(ContextHolder.getContext(), PRE_IMG_YT_BUCKET, "img-ugc-yt");
    }

    public static void saveVideoBucket(String bucket) {
        if(TextUtils.isEmpty(bucket)) return;
        TsdSPUtils.put(ContextHolder.getContext(), PRE_VIDEO_BUCKET, bucket);
    }

    public static String getVideoBucket() {
        // "bbvideo" is the default passed for the video bucket.
        return (String) TsdSPUtils.get(ContextHolder.getContext(), PRE_VIDEO_BUCKET, "bbvideo");
    }

    public static void saveVideoCallbackUrl(String url) {
        if(TextUtils.isEmpty(url)) return;
        TsdSPUtils.put(ContextHolder.getContext(), PRE_VIDEO_CALLBACK_URL, url);
    }

    public static String getVideoCallbackUrl() {
        return (String) TsdSPUtils.get(ContextHolder.getContext(), PRE_VIDEO_CALLBACK_URL, "");
    }

    /**
     * The four pattern setters share the same empty-input check, and their getters all pass "" as
     * default.
     */
    public static void saveVideoPattenName(String patten) {
        if(TextUtils.isEmpty(patten)) return;
        TsdSPUtils.put(ContextHolder.getContext(), PRE_VIDEO_CODE_PATTEN_NAME, patten);
    }

    public static void saveVideoPattenNameH(String patten) {
        if(TextUtils.isEmpty(patten)) return;
        TsdSPUtils.put(ContextHolder.getContext(), PRE_VIDEO_CODE_PATTEN_NAME_H, patten);
    }

    public static void saveVideoPattenNameS(String patten) {
        if(TextUtils.isEmpty(patten)) return;
        TsdSPUtils.put(ContextHolder.getContext(), PRE_VIDEO_CODE_PATTEN_NAME_S, patten);
    }

    public static void saveVideoPattenNameZ(String patten) {
        if(TextUtils.isEmpty(patten)) return;
        TsdSPUtils.put(ContextHolder.getContext(), PRE_VIDEO_CODE_PATTEN_NAME_Z, patten);
    }

    public static String getVideoPattenName() {
        return (String) TsdSPUtils.get(ContextHolder.getContext(), PRE_VIDEO_CODE_PATTEN_NAME, "");
    }

    public static String getVideoPattenNameH() {
        return (String) TsdSPUtils.get(ContextHolder.getContext(), PRE_VIDEO_CODE_PATTEN_NAME_H, "");
    }
    public static String getVideoPattenNameS() {
        return (String) TsdSPUtils.get(ContextHolder.getContext(), PRE_VIDEO_CODE_PATTEN_NAME_S, "");
    }
    public static String getVideoPattenNameZ() {
        return (String) TsdSPUtils.get(ContextHolder.getContext(), PRE_VIDEO_CODE_PATTEN_NAME_Z, "");
    }

    public static void saveCurrType(int type) {
        // The int is stored as given, with no range check.
        TsdSPUtils.put(ContextHolder.getContext(), PRE_CURRENT_UPLOAD_TYPE, type);
    }

    public static int getCurrType() {
        // The default passed here is 1, not 0.
        return (int) TsdSPUtils.get(ContextHolder.getContext(), PRE_CURRENT_UPLOAD_TYPE, 1);
    }

    public static void saveKeyName(String name) {
        // This setter has no empty check, so an empty name overwrites the stored one.
        TsdSPUtils.put(ContextHolder.getContext(), PRE_KEY_NAME, name);
    }

    public static String getKeyName() {
        return (String) TsdSPUtils.get(ContextHolder.getContext(), PRE_KEY_NAME, "");
    }

    public static String getTempUserId() {
        return (String) TsdSPUtils.get(ContextHolder.getContext(), PRE_TEMP_USER_ID, "");
    }

    public static void saveTempUserId(String id) {
        // Like saveKeyName, this saves the id as given with no empty check.
        TsdSPUtils.put(ContextHolder.getContext(), PRE_TEMP_USER_ID, id);
    }

}
