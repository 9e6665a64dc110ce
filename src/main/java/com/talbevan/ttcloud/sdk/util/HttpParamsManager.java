/*
 * Holds request parameter names and fixed values, and builds fresh HashMaps of common parameters.
 * Each builder adds the platform value and, when LoginUtil reports a non-empty user id, that id.
 * They differ in how the device id from AndroidIdUtil is added, whether a timestamp or a version
 * is included, and in the map's value type. The returned maps are new mutable HashMaps, so entries
 * can be added with the KEY_ constants.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.util.AndroidIdUtil;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpParamsManager {

    public final static String VALUE_ANDROID = "android";

    //ttcloud
    public final static String KEY_DT = "dt";
    public final static String KEY_PLT = "plt";
    public final static String KEY_VER = "ver";
    /**
     * Private, so a device id can only be put under this name by the builders in this class.
     */
    private final static String KEY_GUID = "guid";
    public final static String KEY_UID = "uid";


    //CONFIG
    public static final String KEY_TYPE = "type";
    public static final String KEY_ID = "id";
    public static final String KEY_ID_CARD = "id_card";
    public static final String KEY_CT = "ct";
    public static final String KEY_ST = "st";
    public static final String KEY_CONTACT = "contact";
    public static final String KEY_PARENT_ID = "parent_id";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_PARENT_CONTENT = "parent_content";
    public static final String KEY_PAGE_SIZE = "page_size";
    public static final String KEY_ALG_GROUP = "alg_group";
    /**
     * Shares the value "status" with KEY_STATUS, so both constants address the same map entry.
     */
    public static final String KEY_LOAD_STATUS = "status";
    public static final String KEY_LOAD_CURSOR = "load_cursor";
    public static final String KEY_REFRESH_CURSOR = "refresh_cursor";
    public static final String KEY_UNQ_ID = "unq_id";
    public static final String KEY_COLUMN_ID = "column_id";
    public static final String KEY_IID = "iid";
    public static final String KEY_MID = "mid";
    public static final String KEY_SID = "sid";
    public static final String KEY_SCENE_ID = "scene_id";
    public static final String KEY_ITEM_TYPE = "item_type";
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_REAL_NAME = "real_name";
    public static final String KEY_NAME = "name";
    public static final String KEY_PWD = "pwd";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_ACTION = "action";
    public static final String KEY_FILE = "file";
    public static final String KEY_PAGE_NUM = "pageNum";
    public static final String KEY_SOURCENUM = "sourceNum";
    public static final String KEY_SOURCENAME = "sourceName";
    public static final String KEY_STATUS = "status";
    public static final String KEY_VERIFY_CODE = "verify_code";
    public static final String KEY_VIDEO_LENGTH = "video_length";
    public static final String KEY_IMGS = "imgs";
    public static final String KEY_WIDEN = "widen";
    public static final String KEY_SOURCE_TYPE = "source_type";
    public static final String KEY_SOURCE_URL = "source_url";
    public static final String KEY_PUB_TIME = "pub_time";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_OSKEY = "osKey";
    public static final String KEY_OPEN_ID = "open_id";
    public static final String KEY_PAGE = "page";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SOURCE_ID = "source_id";
    public static final String KEY_SOURCE_NAME = "source_name";
    public static final String KEY_ICON = "icon";
    public static final String KEY_REASON = "reason";

    //VALUE
    public static final String VALUE_DES_DEFAULT = "default";
    public static final String VALUE_STATUS = "1";
    public static final String VALUE_ALG_GROUP = "time";
    public static final String VALUE_PAGE_SIZE = "10";
    public static final String VALUE_TYPE_0 = "0";
    public static final String VALUE_TYPE_1 = "1";
    public static final String VALUE_TYPE_3 = "3";
    public static final String VALUE_TYPE_REGISTER = "register";
    public static final String VALUE_TYPE_MODIFY_PWD = "modify_pwd";
    public static final String VALUE_WIDEN_3 = "3";

    public static Map<String, String> getParameters() {
        Map<String, String> map = new HashMap<>();
        // The user id is included only when non-empty, so a map built without a logged-in id has
        // no uid key at all.
        if (!TextUtils.isEmpty(LoginUtil.getUid())) {
            map.put(HttpParamsManager.KEY_UID, LoginUtil.getUid());
        }
        // Put without an emptiness check, unlike getParameters2 and getParameters3, so the guid
        // key is present even when the id is empty or null.
        map.put(HttpParamsManager.KEY_GUID, AndroidIdUtil.getUniquePsuedoID());
        // The timestamp is taken at build time, so reusing one map later sends an old value.
        map.put(HttpParamsManager.KEY_DT, getValueDt());
        map.put(HttpParamsManager.KEY_PLT, VALUE_ANDROID);
        // The only builder that adds a version, and its value is a fixed literal.
        map.put(HttpParamsManager.KEY_VER, "4.6.4");
        return map;
    }

    public static Map<String, Object> getParameters2() {
        // Object-valued variant: the device id is added only when non-empty, and no version is
        // added.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(LoginUtil.getUid())) {
            map.put(HttpParamsManager.KEY_UID, LoginUtil.getUid());
        }
        if (!TextUtils.isEmpty(AndroidIdUtil.getUniquePsuedoID())) {
            map.put(HttpParamsManager.KEY_GUID, AndroidIdUtil.getUniquePsuedoID());
        }
        map.put(HttpParamsManager.KEY_DT, getValueDt());
        map.put(HttpParamsManager.KEY_PLT, VALUE_ANDROID);
        return map;
    }

    public static Map<String, String> getParameters3() {
        // Carries only uid, guid and plt, with no timestamp and no version.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(LoginUtil.getUid())) {
            map.put(HttpParamsManager.KEY_UID, LoginUtil.getUid());
        }
        if (!TextUtils.isEmpty(AndroidIdUtil.getUniquePsuedoID())) {
            map.put(HttpParamsManager.KEY_GUID, AndroidIdUtil.getUniquePsuedoID());
        }
        map.put(HttpParamsManager.KEY_PLT, VALUE_ANDROID);
        return map;
    }

    public static String getValueDt() {
        // Current epoch milliseconds as a decimal string, so each call gives a new value.
        return String.valueOf(System.currentTimeMillis());
    }
}
