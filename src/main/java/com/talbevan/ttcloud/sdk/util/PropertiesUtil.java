/*
 * Reads configuration from the app's assets: one key from a bundled properties file, or a whole
 * asset file parsed as a JSON object. Both return null on any failure.
 */
package com.talbevan.ttcloud.sdk.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Properties文件工具类
 *
 */
public class PropertiesUtil {

    public static String load(String key) {
        Properties properties = new Properties();
        // The file is reopened and reparsed on every call; a missing key or any read error gives
        // null.
        try (InputStream localIS = ContextHolder.getContext().getAssets().open("talbevan.properties")) {
            properties.load(localIS);
            return properties.getProperty(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJsonFromAssets(Context context, String path) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(path)))) {
                String line;
                // Lines are joined without newline separators before the text is parsed.
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
                bf.close();
            }
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
