/*
 * Produces and verifies request signatures. getSign sorts the parameters by key and joins each
 * non-empty key and value. It appends the secret key, hashes the string with MD5 through
 * getMD5Digest and renders it as uppercase hex through byte2hex. checkSign recomputes the
 * signature with secretKeyOfWxh and compares it with the supplied one.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.util.Urls;

import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ServerSignUtils
{

    private static final String PRODUCT_KEY = "D41D8CD98F00B204E9800998ECF8427E";
    private static final String TEST_KEY = "D41D8CD98F00B204E9800998ECF8427E";

    /**
     * Chosen once, when the class is initialised, from Urls.isProductEnv(); a later change of
     * environment does not change it.
     */
    public static final String secretKeyOfWxh = Urls.isProductEnv() ? PRODUCT_KEY : TEST_KEY;

    /**
     * 校验签名
     *
     * @param map
     * @param sign
     * @return
     */
    public static Boolean checkSign(HashMap<String, String> map, String sign)
    {
        Boolean isValidation = false;

        // sign must be non-null, or equals throws NullPointerException. The comparison is
        // case-sensitive, and getSign always produces uppercase hex.
        if (sign.equals(getSign(map, secretKeyOfWxh)))
        {
            isValidation = true;
        }

        return isValidation;
    }

    public static String utf8Encoding(String str, String encoding)
    {
        try
        {
            // Encodes str in the named charset, then decodes those bytes as UTF-8. An unknown
            // charset name surfaces as IllegalArgumentException.
            return new String(str.getBytes(encoding), "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 摘要计算
     *
     * @param text 要计算摘要的文本
     * @return MD5摘要BYTE数组
     */
    private static byte[] getMD5Digest(String text) throws IOException
    {
        byte[] bytes = null;
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(text.getBytes("UTF-8"));
            bytes = messageDigest.digest();
        } catch (GeneralSecurityException gse)
        {
            throw new IOException(gse);
        }
        return bytes;
    }

    /**
     * 转换字节数组为16进制字串
     *
     * @param b 字节数组
     * @return 16进制字串
     */
    private static String byte2hex(byte[] b)
    {
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < b.length; i++)
        {
            // Masking with 0xFF turns a negative byte into 0–255, so -1 gives "ff" rather than a
            // sign-extended value. A single-digit result such as 0x0A gives "a" and is padded to
            // "0A", so every byte becomes exactly two characters.
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1)
            {
                sign.append("0");
            }
            sign.append(hex.toUpperCase());
        }
        return sign.toString();
    }

    /**
     * 排序 + md5 加密数据
     *
     * @param params
     * @return
     */
    public static String getSign(Map<String, String> params, String secrKey)
    {
        StringBuilder builder = new StringBuilder();
        Set<String> set = params.keySet();
        // The TreeSet orders keys in natural String order, so the signature does not depend on the
        // map's iteration order. For example, {b=2, a=1, c=""} builds "a1b2" followed by secrKey.
        TreeSet<String> treeSet = new TreeSet<>();
        treeSet.addAll(set);

        // 按 key 排序拼接非空的 key + value
        for (String key : treeSet)
        {
            String value = params.get(key);
            if (!TextUtils.isEmpty(value))
            {
                builder.append(key).append(value);
            }
        }
        builder.append(secrKey);

        String sign = "";
        // 加密
        try
        {
            // If MD5 is unavailable, the IOException is caught here and the empty initial value of
            // sign is returned.
            sign = byte2hex(getMD5Digest(builder.toString()));
        } catch (IOException e)
        {
        }
        return sign;
    }

}
