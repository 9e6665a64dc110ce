/*
 * Holds one shared Gson, built once in the static initialiser with a StringConverter adapter
 * registered for String, and offers static helpers that turn objects into JSON and JSON into
 * beans, lists and maps. Every helper except jsonFormatter uses that shared configuration;
 * jsonFormatter builds its own pretty-printing Gson without the adapter.
 */
package com.talbevan.ttcloud.sdk.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Json数据转换
 */
public class GsonUtil {

    private static Gson gson = null;

    static {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(String.class, new StringConverter());
            gson = gsonBuilder.create();
        }
    }

    private GsonUtil() {
    }

    /**
     * 将对象转成json格式
     *
     * @param object 实体对象
     * @return json 字符串
     */
    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            // Gson writes a null object as the text "null".
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 将json转成特定的实体对象
     *
     * @param Json  json格式数据
     * @param clazz object
     */
    public static <T> T GsonToBean(String Json, Class<T> clazz) {
        T t = null;
        if (gson != null) {
            // A null Json string yields null instead of an exception.
            t = gson.fromJson(Json, clazz);
        }
        return t;
    }

    /**
     * 转成list
     *
     * @param Json  json格式数据
     * @param clazz object
     */
    public static <T> List<T> GsonToList(String Json, Class<T> clazz) {
        // The list type is built at runtime as ArrayList<clazz>, so elements are parsed as clazz
        // instances. A TypeToken with T would lose the element class to erasure, as it does in the
        // two map helpers below. Unlike the others, this helper does not check gson for null.
        ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, clazz);
        List<T> list = gson.fromJson(Json, type);
        return list;
    }

    /**
     * 转成list中有map的
     *
     * @param Json json格式数据
     */
    public static <T> List<Map<String, T>> GsonToListMaps(String Json) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            list = gson.fromJson(Json,
                    new TypeToken<List<Map<String, T>>>() {
                    }.getType());
        }
        return list;
    }

    /**
     * 转成map 的
     *
     * @param Json json格式数据
     */
    public static <T> Map<String, T> GsonToMaps(String Json) {
        Map<String, T> list = null;
        if (gson != null) {
            list = gson.fromJson(Json,
                    new TypeToken<Map<String, T>>() {
                    }.getType());
        }
        return list;
    }

    /**
     * 使用Gson格式化
     *
     * @param json json格式数据
     */
    public static String jsonFormatter(String json) {
        // A new Gson is built on each call. Malformed input makes parse throw a JsonParseException
        // subtype. Output is indented by two spaces per level.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        JsonParser jp = new JsonParser();
        JsonElement je = jp.parse(json);
        String prettyJson = gson.toJson(je);
        return prettyJson;
    }
}
