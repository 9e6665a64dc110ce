/*
 * Keeps a draft post between sessions in SharedPreferences through SPUtils. The location, a JSON
 * list of media metadata and a JSON list of tag ids go to the "sp_post_article" store, while the
 * text goes to SPUtils' default store. Each getter reads back what the matching save method wrote
 * under the same key. clear() empties only the "sp_post_article" store, so the saved text survives
 * it.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.domain.Location;
import ai.talbevan.data.domain.MediaMetaData;
import ai.talbevan.data.util.ListUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PostArticleRecordHelper {


    private static final String SP_TEXT = "sp_text";
    private static final String SP_POSITION_NAME = "sp_position_name";
    private static final String SP_POSITION_PROVINCE = "sp_position_province";
    private static final String SP_LAT = "sp_lat";
    private static final String SP_LNG = "sp_lng";
    private static final String SP_CITY = "sp_city";
    private static final String SP_AREA_CODE = "sp_area_code";
    private static final String SP_POSITION_ID = "sp_position_id";
    private static final String SP_JSON_MEDIAS = "sp_json_medias";
    private static final String SP_JSON_TAGS = "sp_json_tags";

    /**
     * Shared by every location, media and tag method, and created when the class is first used.
     */
    static SPUtils mSpUtils = SPUtils.getInstance("sp_post_article");

    public static void save(String s) {
        // Uses the default store, not mSpUtils, so clear() leaves this value in place.
        SPUtils spUtils = SPUtils.getInstance();
        spUtils.put(SP_TEXT, s);
    }

    public static String getText() {
        SPUtils spUtils = SPUtils.getInstance();
        String string = spUtils.getString(SP_TEXT);
        return string;
    }

    /**
     * Writes each field under its own key; getLocation reads every key back as a string.
     */
    public static void saveLocation(Location location) {
        mSpUtils.put(SP_POSITION_NAME, location.name);
        mSpUtils.put(SP_POSITION_PROVINCE, location.province_code);
        mSpUtils.put(SP_LAT, location.lat);
        mSpUtils.put(SP_LNG, location.lon);
        mSpUtils.put(SP_AREA_CODE, location.area_code);
        mSpUtils.put(SP_CITY, location.city_code);
        mSpUtils.put(SP_POSITION_ID, location.position_id);
    }

    /**
     * Always returns a new Location, even when nothing was saved, and missing keys come back as
     * SPUtils' default string. The value saved from position_id is restored into id.
     */
    public static Location getLocation() {
        Location location = new Location();
        String positionName = mSpUtils.getString(SP_POSITION_NAME);
        String positionProvince = mSpUtils.getString(SP_POSITION_PROVINCE);
        String lat = mSpUtils.getString(SP_LAT);
        String lng = mSpUtils.getString(SP_LNG);
        String areaCode = mSpUtils.getString(SP_AREA_CODE);
        String city = mSpUtils.getString(SP_CITY);
        String positionId = mSpUtils.getString(SP_POSITION_ID);
        location.name = positionName;
        location.province_code = positionProvince;
        location.lat = lat;
        location.lon = lng;
        location.area_code = areaCode;
        location.city_code = city;
        location.id = positionId;
        return location;
    }

    public static void saveListMediaMetaData(List<MediaMetaData> mediaMetaDataList) {
        String s = GsonUtil.GsonString(mediaMetaDataList);
        mSpUtils.put(SP_JSON_MEDIAS, s);
    }

    public static void saveTags(List<Integer> tagIds) {
        // A null or empty list deletes the key instead of storing an empty JSON array.
        if (ListUtils.isEmpty(tagIds)) {
            mSpUtils.remove(SP_JSON_TAGS);
            return;
        }
        String s = GsonUtil.GsonString(tagIds);
        LogUtils.i("保存的标签" + s);
        mSpUtils.put(SP_JSON_TAGS, s);
    }

    /**
     * Parses the stored JSON with Gson; a parse failure is printed and gives null.
     */
    public static List<Integer> getTags() {
        String s = mSpUtils.getString(SP_JSON_TAGS);
        List<Integer> mediaMetaDataList = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            mediaMetaDataList = gson.fromJson(s, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaMetaDataList;
    }

    /**
     * Reads the list written by saveListMediaMetaData under the same key; a parse failure is
     * printed and gives null.
     */
    public static List<MediaMetaData> getListMediaMetaData() {

        String s = mSpUtils.getString(SP_JSON_MEDIAS);

        List<MediaMetaData> mediaMetaDataList = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<MediaMetaData>>() {
            }.getType();
            mediaMetaDataList = gson.fromJson(s, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaMetaDataList;
    }

    public static void clear() {
        mSpUtils.clear();
    }
}
