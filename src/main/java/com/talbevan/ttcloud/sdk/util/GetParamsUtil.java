/*
 * Appends a map of parameters to a URL as a GET query string, URL-encoding each value as UTF-8.
 */
package com.talbevan.ttcloud.sdk.util;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * @类的用途: 拼接Get请求所需参数的form到url
 */
public class GetParamsUtil {

    /**
     * #Method: GetParamsUtil.attachHttpGetParams
     * #Description: 将要GET的参数Map拼接达到url上   For example:  http://www.baidu.com?aa=1&bb=2
     **/
    public static String attachHttpGetParams(String url, LinkedHashMap<String, String> map) {
        // The key and value iterators both follow the LinkedHashMap's insertion order, so they
        // stay paired. For example, {aa=1, bb="x y"} gives url?aa=1&bb=x+y. Only values are
        // encoded, and an empty map gives url + "?".
        Iterator<String> keys = map.keySet().iterator();
        Iterator<String> values = map.values().iterator();

        StringBuffer sb = new StringBuffer();
        sb.append("?");

        for (int i = 0; i < map.size(); i++) {
            String value = null;
            try {
                value = URLEncoder.encode(values.next(), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            sb.append(keys.next() + "=" + value);
            // The separator goes between pairs only, not after the last one.
            if (i != map.size() - 1) {
                sb.append("&");
            }
        }
        return url + sb.toString();
    }
}
