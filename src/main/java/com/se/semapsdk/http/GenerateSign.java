/*
 * Signs request parameters. It sorts the parameter names, joins each name with its value, and
 * wraps that string between the fixed key and secret. It then returns the MD5 digest as 32
 * uppercase hex characters.
 */
package com.se.semapsdk.http;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GenerateSign {
    static String secret = "YOUR_APP_SECRET";
    static String key =   "YOUR_APP_KEY";
    /**
     * 获取 sign
     * 规则：1.key 固定变量
     * 2.secret 固定变量
     * 3.sign=MD5（key+子参数名1+子参数值1+子参数名2+子参数值2+子参数名3+子参数值3+子......+secret）;
     */

    public static String getSign(Map paramsMap) {
        // If hashing throws, an empty string is returned.
        String sign = "";
        String keys = "";
        // With a null map, only key plus secret is hashed.
        if (paramsMap != null) {
            List<String> keyArr = sortMap(paramsMap);
            for (int ai = 0; ai < keyArr.size(); ai++) {
                // For {lon=116.4, lat=39.9}, the sorted order gives "lat39.9lon116.4"; values are
                // appended with their toString form.
                keys = keys + keyArr.get(ai).toString() + paramsMap.get(keyArr.get(ai));
            }
        }
        try {
            sign = MD5(key+keys+secret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }



    /**
     * Hashes the UTF-8 bytes so that non-ASCII values sign the same on every platform.
     */
    private static String MD5(String $str) throws Exception{
             byte[] bytes = $str.getBytes(Charset.forName("utf-8"));
             MessageDigest md = null;
             md = MessageDigest.getInstance("MD5");
             md.update(bytes);
             byte[] mdBytes = md.digest();

             //对生成的16字节数组进行补零操作
            StringBuffer sb = new StringBuffer("") ;
            //如果生成数字未满32位，需要前面补0
            int digital;
            for   (int offset= 0 ; offset < mdBytes.length; offset++) {
                digital = mdBytes[offset];
                // Java bytes are signed, so -1 becomes 255 before hex conversion.
                if(digital < 0) {
                     digital += 256 ;
                }
                // Pads one-digit values, so 10 becomes "0a" and each byte yields two characters.
                if(digital < 16 ) {
                    sb.append( "0" ) ;
                }
                sb.append(Integer.toHexString(digital)) ;
            }
         return sb.toString().toUpperCase();
    }

    /**
     * 参数按照键名升序排列
     */
    private static List sortMap(Map temp) {
        // Uses natural ordering, so all keys must be mutually comparable, for example all Strings,
        // or the sort throws.
        Set keySet = temp.keySet();
        ArrayList list = new ArrayList(keySet);
        Collections.sort(list);
        return list;
    }
}
