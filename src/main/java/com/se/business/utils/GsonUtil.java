package com.se.business.utils;

import com.google.gson.Gson;

/**
 * The map module's JSON helper.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T GsonToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
