/*
 * Builds MD5 request signatures and a batched search-request JSON. getSign sorts the map by key
 * and joins each key directly followed by its value. It wraps that in prefix and suffix and
 * returns EncryptUtils' MD5 string of the result. getOpsJson builds two /lcsservice/poi/search GET
 * URLs for the same keyword and location, one with size 1 and one paged with size 30. It
 * serializes them as the ops list of an OpsEntity.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.entity.OpsEntity;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SignUtils {

    private static String putPairsSequenceAndTogether(Map<String, String> headerParams) {
        String ret = "";
        List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(headerParams.entrySet());
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                // Keys are compared in natural String order. Empty values are not skipped, and a
                // null value is appended as the text "null".
                return (o1.getKey()).toString().compareTo(o2.getKey());
            }
        });
        for (Map.Entry<String, String> item : infoIds) {
            ret=ret+item.getKey();
            ret+=item.getValue();
        }
        ret=ret.substring(0,ret.length());
        LogUtils.i("ret"+ret);
        return ret;
    }

    public static String getSign(Map<String, String> headerParams,String prefix,String suffix){
        // For example, {b=2, a=1} with prefix "p" and suffix "s" hashes "pa1b2s".
        String all = prefix+putPairsSequenceAndTogether(headerParams)+suffix;
        LogUtils.i("md5之前："+all);
        String ret = EncryptUtils.encryptMD5ToString(all);
        LogUtils.i("md5之后："+ret);
        System.out.println(ret);
        return ret;
    }

    public static String getOpsJson(int page, String kw,String radius,String lon,String lat){
        List<String> urls = new ArrayList<>();

        // LinkedHashMap iterates in insertion order, so the entries are handed to
        // attachHttpGetParams in the order they are put here.
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        map.put("lat",lat);
        map.put("q",kw);
        map.put("lon",lon);
        map.put("sort","22");
        map.put("size","1");
        map.put("type", "1");
        map.put("key", SPManager.getChQSecret());

        String url1 = GetParamsUtil.attachHttpGetParams("/lcsservice/poi/search", map);

        // A fresh map for the second URL, which adds page and uses size 30 instead of 1.
        map = new LinkedHashMap<>();
        map.put("page", String.valueOf(page));
        map.put("lat", lat);
        map.put("lon",lon);
        map.put("q", kw);
        map.put("size", "30");
        map.put("sort", "22");
        map.put("type", "1");
        map.put("key",SPManager.getChQSecret());
        String url2 = GetParamsUtil.attachHttpGetParams("/lcsservice/poi/search", map);

        urls.add(url1);
        urls.add(url2);

        OpsEntity opsEntity = new OpsEntity();
        opsEntity.ops = new ArrayList<>();
        OpsEntity.Ops ops1 = new OpsEntity.Ops();
        ops1.url = url1;
        OpsEntity.Ops ops2 = new OpsEntity.Ops();
        ops2.url = url2;
        opsEntity.ops.add(ops1);
        opsEntity.ops.add(ops2);
        // The returned JSON comes from OpsEntity. The hashMap built below holds the same two URLs
        // under "ops" and is only logged.
        String json = ai.talbevan.data.util.GsonUtil.GsonString(opsEntity);
        HashMap<String,List<String>> hashMap = new HashMap<>();
        hashMap.put("ops", urls);
        LogUtils.i(GsonUtil.GsonString(hashMap));
        return json;
    }
}
